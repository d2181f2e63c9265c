// Small stand-in for the ShowCaseView library (com.github.mreram:showcaseview), written from the app's calls.
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * What dismisses a guide: a touch outside its message box, any touch, or a touch on the target.
 */
public enum DismissType {
    outside, anywhere, targetView
}
