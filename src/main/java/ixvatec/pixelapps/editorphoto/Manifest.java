/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package ixvatec.pixelapps.editorphoto;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "ixvatec.pixelapps.editorphoto.permission.C2D_MESSAGE";
    }
}
