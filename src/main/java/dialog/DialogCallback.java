/*
 * Offers empty positive and negative button hooks; a caller overrides only the ones it needs.
 */
package dialog;

public class DialogCallback {

    public void onPositive(){

    }

    public void onNegative() {

    }

}
