/*
 * Requests the members of the single given child by sending it as a one-element list.
 */
package unnamed

class FetchMembersCoroutine(private val childId: String) {
    suspend operator fun invoke() = MemberApi.service.getMembersByChildIds(listOf(childId), false)

}
