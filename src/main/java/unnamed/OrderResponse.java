/*
 * Immutable value holding an order id, a pay id and pay data, with equality, hashing and a text
 * form built from all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class OrderResponse {
	public final String orderId;
	public final String payId;
	public final String payData;

	public OrderResponse(String orderId, String payId, String payData) {
		this.orderId = orderId;
		this.payId = payId;
		this.payData = payData;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof OrderResponse)) {
			return false;
		} else {
			OrderResponse orderResponse = (OrderResponse)object;
			// Compares field by field with null-tolerant equality and stops at the first mismatch.
			if (!Intrinsics.areEqual(this.orderId, orderResponse.orderId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.payId, orderResponse.payId)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.payData, orderResponse.payData);
			}
		}
	}

	@Override
	public int hashCode() {
		// orderId and payData are dereferenced directly, so hashCode requires both to be non-null,
		// even though equals accepts nulls.
		int hashCode = this.orderId.hashCode();
		hashCode = HashUtil.combineHash(payId, hashCode * 31, 31) + this.payData.hashCode();
		return hashCode;
	}

	@Override
	public String toString() {
		// Produces text of the form OrderResp(id=…, payId=…, payData=…), passing the prefix,
		// payData and the closing parenthesis to TextJoiner.join.
		return TextJoiner.join(
				"OrderResp(id=" + this.orderId + ", payId=" + this.payId + ", payData=",
				this.payData,
				")"
		);
	}
}
