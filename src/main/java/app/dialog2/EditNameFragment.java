/*
 * Shows a centered, full-width dialog with a title, a name field and cancel and confirm buttons,
 * and passes a non-empty name to the caller's OnConfirmListener. The factory stores the title and
 * starting text in the arguments, onCreateView reads them back and builds the view, and onStart
 * sizes the window before it appears. Confirming does not dismiss the dialog here; the listener
 * receives the fragment so it can close it.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mellavel.watermark.app.R;

public class EditNameFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Kept only in this field, not in the arguments, so an instance made through the public
     * no-argument constructor has none and confirm clicks are dropped by the null check.
     */
    private OnConfirmListener listener;
    private EditText et_name;
    private TextView tv_cancel, tv_confirm;
    private String title;
    private String initialText;

    public static EditNameFragment newInstance(String title, String initialText, OnConfirmListener listener) {
        return new EditNameFragment(title, initialText, listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if(v.getId() == R.id.tv_confirm) {
            // The text is not trimmed, so a name of only spaces passes the emptiness check and
            // reaches the listener.
            String name = et_name.getText().toString();
            if(TextUtils.isEmpty(name)) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.input_name_hint), Toast.LENGTH_SHORT).show();
                return;
            }

            if(null != listener) {
                listener.onConfirm(name, this);
            }
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String name, EditNameFragment dialog);
    }

    /**
     * Fragments are re-created through a public no-argument constructor, so this one has to stay.
     */
    public EditNameFragment() {
    }

    private EditNameFragment(String title, String initialText, OnConfirmListener listener) {
        // Title and text go into the arguments, so a dialog restored after recreation has them too.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("initialText", initialText);
        setArguments(args);
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        title = requireArguments().getString("title");
        initialText = requireArguments().getString("initialText");
        Dialog dialog = getDialog();
        // A window feature has to be requested before the dialog's content is set, which is why
        // this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are both ignored, so the two buttons are the only way
        // the dialog closes.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Inflated with no parent, so the layout's root size is not applied; the window width and
        // height set in onStart decide the size instead.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.fragment_edit_dialog, null);
        et_name = view.findViewById(R.id.et_name);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        }

        // The starting text is preselected, so typing replaces it instead of appending to it.
        if(!TextUtils.isEmpty(initialText)) {
            et_name.setText(initialText);
            et_name.setSelectAllOnFocus(true);
            et_name.selectAll();
        }

        bindClickListeners();
        return view;
    }

    private void bindClickListeners() {
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onStart() {

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Set before super.onStart(), which shows the dialog.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);
        super.onStart();
    }
}
