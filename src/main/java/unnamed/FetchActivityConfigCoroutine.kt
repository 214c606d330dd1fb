package unnamed

/**
 * Exceptions from the api call reach the caller unchanged.
 */
internal suspend fun ActivityApiService.getActivityConfig(): ActivityConfig {
  // suspend fun 可直接返回数据类型
  return api.getActivityConfig()
}
