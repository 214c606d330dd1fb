/*
 * An empty payload type, standing for a response that carries no fields.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonClass;

@JsonClass(
   generateAdapter = true
)
public final class NullData {
}
