/*
 * Wraps a layout dialog whose three buttons all lead to answer, which dismisses first and then
 * reports confirm or cancel to the optional listener. Callers set the listener field and the texts
 * directly.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.draneza.roadmap.R;

/**
 * A message with a title and up to three buttons, hidden until the caller shows them. Positive and
 * close confirm, negative cancels; each button closes the dialog.
 */
public class MessageDialog extends Dialog {
    public TextView titleText, messageText, positiveButton, negativeButton, closeButton;
    public ButtonListener listener;

    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message);
        titleText = findViewById(R.id.tv_title);
        messageText = findViewById(R.id.tv_message);
        positiveButton = findViewById(R.id.btn_positive);
        negativeButton = findViewById(R.id.btn_negative);
        closeButton = findViewById(R.id.btn_close);
        positiveButton.setOnClickListener(v -> answer(true));
        closeButton.setOnClickListener(v -> answer(true));
        negativeButton.setOnClickListener(v -> answer(false));
    }

    private void answer(boolean confirm) {
        // Dismissing first means the dialog is already closed when the callback runs, so the
        // callback may open another one; with no listener, a tap only closes it.
        dismiss();
        if (listener != null) {
            if (confirm) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        }
    }
}
