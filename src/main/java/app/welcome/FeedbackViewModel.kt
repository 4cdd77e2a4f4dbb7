package app.welcome

import app.base.BaseViewModel

/**
 * 意见反馈ViewModel
 */
class FeedbackViewModel : BaseViewModel()
