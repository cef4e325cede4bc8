/*
 * Maps a unit code to the string resource named "okei_" plus that code; if no such resource
 * resolves, the lookup throws and the pieces label is returned.
 */
package app.display;

import android.content.Context;

import com.it.swip.R;

public class UnitLocalizer {
    public static String getUnitName(Context ctx, String unit) {

        try {
            int id = ctx.getResources().getIdentifier(
                    "okei_" + unit,
                    "string",
                    ctx.getPackageName()
            );

            return ctx.getString(id);
        } catch (Exception e) {
            return ctx.getString(R.string.pcs);
        }

    }
}
