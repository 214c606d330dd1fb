package com.netease.boo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.boo.ui.FeedbackActivity
import com.netease.boo.ui.ManageChildrenActivity
import com.netease.boo.ui.MediaArrangeTypeActivity
import com.netease.boo.ui.SettingActivity
import com.netease.boo.ui.UserInfoActivity
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.BaseFragment
import unnamed.setClickAction

/**
 * The USER tab: the signed-in user and the entries to the screens placed on it.
 */
class MeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_me, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.userNameTextView).text = AppPreferences.user?.nickname
        view.findViewById<View>(R.id.userNameTextView).setClickAction { UserInfoActivity.launch(this) }
        view.findViewById<View>(R.id.manageChildrenTextView).setClickAction {
            startActivity(Intent(requireContext(), ManageChildrenActivity::class.java))
        }
        view.findViewById<View>(R.id.mediaArrangeTypeTextView).setClickAction {
            startActivity(Intent(requireContext(), MediaArrangeTypeActivity::class.java))
        }
        view.findViewById<View>(R.id.feedbackLayout).setClickAction {
            FeedbackActivity.launch(this)
        }
        view.findViewById<View>(R.id.settingTextView).setClickAction { startActivity(Intent(requireContext(), SettingActivity::class.java)) }
    }

    fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
}
