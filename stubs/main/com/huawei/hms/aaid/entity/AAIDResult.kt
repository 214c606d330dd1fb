/* Stand-in for HMS's anonymous-id result (com.huawei.hms.aaid.entity), which no registry the project reaches serves. */
package com.huawei.hms.aaid.entity

class AAIDResult(val id: String)
