package unnamed

/** A poster's share: the poster as drawn (its QR code included) goes to the share target picked in the share dialog. */
class PosterShareHandler(private val holder: TimePosterAdapter.PosterViewHolder) : (InviteShareType) -> Unit {
    override fun invoke(type: InviteShareType) {
        ShareHelper.shareBitmap(holder.itemView.context, holder.captureBitmap(), "image/jpeg", type)
    }
}
