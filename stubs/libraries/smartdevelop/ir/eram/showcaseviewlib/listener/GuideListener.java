// Small stand-in for the ShowCaseView library (com.github.mreram:showcaseview), written from the app's calls.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

/**
 * Called once a guide has been removed, with the view it pointed at (possibly null).
 */
public interface GuideListener {
    void onDismiss(View view);
}
