/*
 * Holds one flag, false by default, stored through StoreManager's dialog-info preferences.
 */
package ixvatec.extraPhoto.commonFunctions;

public class SimpleDialogInfo {

    public boolean is_show_drip_help;

    public SimpleDialogInfo() {
        is_show_drip_help = false;
    }
}
