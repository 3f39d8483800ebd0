/*
 * Collects the feedback text and a contact while the user types and passes the submit tap to
 * FeedbackViewModel.onClickSubmit. The fragment sends nothing itself: it only moves each field's
 * text into the view model.
 */
package com.welsalia.common.module.mine.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.mellavel.watermark.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The feedback screen: what the user has to say and how to reach them, sent by 提交. */
class FeedbackFragment : Fragment() {
    private val viewModel: FeedbackViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.titleCenterView).text = "意见反馈"
        view.findViewById<View>(R.id.titleLeftView).setOnClickListener { requireActivity().finish() }
        // Each field is copied to the view model after every change, so both values are current
        // whenever submit is tapped. A null Editable is stored as null, not as an empty string.
        view.findViewById<EditText>(R.id.edit_content).doAfterTextChanged { viewModel.content.value = it?.toString() }
        view.findViewById<EditText>(R.id.edit_contact).doAfterTextChanged { viewModel.contact.value = it?.toString() }
        view.findViewById<View>(R.id.tv_submit).setOnClickListener { viewModel.onClickSubmit(it) }
    }
}
