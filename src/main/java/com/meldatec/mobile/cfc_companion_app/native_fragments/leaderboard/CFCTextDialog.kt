package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.DialogTextFieldBinding
import timber.log.Timber

/**
 * Shows a title, one text field, and Ok and Cancel buttons. The entered text is handed back
 * through the target fragment's NoticeDialogListener.
 */
class CFCTextDialog() : DialogFragment(){
    // Kept in the arguments, so the sheet the system recreates after a rotation shows the same title and hint.
    constructor(title: String, hint: String) : this() { arguments = bundleOf("title" to title, "hint" to hint) }
    /**
     * This is set only when Ok is pressed; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var text: String
    /**
     * This is assigned only in onCreateView.
     */
    lateinit var binding: DialogTextFieldBinding
    val title: String get() = requireArguments().getString("title")!!
    val hint: String get() = requireArguments().getString("hint")!!
    // through this interface the dialog passes its button events back to the caller
    interface NoticeDialogListener {
        fun onDialogPositiveClick(dialog: CFCTextDialog)
        fun onDialogNegativeClick(dialog: DialogFragment)
    }

    // receives the dialog's events; taken from the target fragment in onAttach
    lateinit var listener: NoticeDialogListener

    // Override the Fragment.onAttach() method to instantiate the NoticeDialogListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Verify that the target fragment implements the callback interface
        try {
            // Instantiate the NoticeDialogListener so we can send events to the target fragment
            val ex = this.targetFragment ?: throw NullPointerException("null cannot be cast to non-null type com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.CFCTextDialog.NoticeDialogListener")
            listener = ex as NoticeDialogListener
        } catch (e: ClassCastException) {
            // The target fragment doesn't implement the interface, throw exception
            throw ClassCastException("$targetFragment must implement NoticeDialogListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    // builds the dialog with a title, a text field and Ok / Cancel buttons
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This throws IllegalStateException when the fragment is not attached to an activity.
        return activity?.let {
            // the activity's layout inflater is used to inflate the dialog's layout
            val inflater = requireActivity().layoutInflater;
            // the builder is given the dialog style
            val builder = AlertDialog.Builder(it, R.style.AlertDialogCFC)

            // getting a reference to my layout using the layout inflater and object the layout file
            val view = inflater.inflate(R.layout.dialog_cfc_text, null)

            // get references to the views in our layout
            val dialogTitleText = view.findViewById<TextView>(R.id.dialogTitleText)
            val field = view.findViewById<EditText>(R.id.textField1)

            // do any setup on these views that we need to do
            dialogTitleText.text = title
            field.hint = hint

            // Cancel only dismisses, so onDialogNegativeClick is never called from this dialog.
            builder.setView(view)
                    .setPositiveButton("Ok") { _,_ ->
                        // send the instance of this class to the listener. This method will be implemented in the calling class
                        Timber.d("view message method says ${field.text.toString()}")
                        // give the user provided data to itself
                        text = field.text.toString()
                        // text is assigned before this call, so the listener can read dialog.text
                        // inside onDialogPositiveClick.
                        listener.onDialogPositiveClick(this)
                    }
                    .setNegativeButton("Cancel") { dialog,_ ->
                        dialog.dismiss()
                    }


            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflater = requireActivity().layoutInflater;
        // This inflates a separate copy of dialog_cfc_text. The value read on Ok comes from the
        // dialog's own view, not from this binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_cfc_text, container, false)

        return binding.root
    }
}
