package unnamed

typealias AnalyticsBus = AnalyticsBusHolder.AnalyticsBus
