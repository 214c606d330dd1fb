/* Stand-in for HMS's API client type (com.huawei.hms.api), which no registry the project reaches serves; the app only names it. */
package com.huawei.hms.api

class HuaweiApiClient
