/*
 * Inflates the progress layout and blocks dismissal by back press or outside tap, so only code can
 * close it; callers set messageText.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.draneza.roadmap.R;

/**
 * A progress dialog with a message, shown while something is being found.
 */
public class RouteStart extends Dialog {
    public TextView messageText;

    public RouteStart(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
        messageText = findViewById(R.id.tv_message);
    }
}
