package callback;

import android.view.View;

/** A binding's click listener that hands the tap to its handler with the listener's id. */
public final class CallbackListener implements View.OnClickListener {
    public interface CallbackHandler {
        void _internalCallbackOnClick(int sourceId, View callbackArg0);
    }

    private final CallbackHandler handler;
    private final int sourceId;

    public CallbackListener(CallbackHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler._internalCallbackOnClick(sourceId, view);
    }
}
