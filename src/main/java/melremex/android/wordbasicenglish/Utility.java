/*
 * Static helpers used across the app: network and screen checks, a bounded random integer, device
 * and account lookups, and dialogs. The lookup methods turn any exception into a null return, and
 * the alert helpers fall back to a long Toast of the message when the custom dialog cannot be
 * built or shown. No state is kept between calls.
 */
package melremex.android.wordbasicenglish;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class Utility {
    /**
     * Returns false when there is no active network, otherwise whether that network reports itself
     * available.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null) ? activeNetworkInfo.isAvailable() : false;
    }

    /**
     * Returns false only for a LARGE screen layout whose shorter side is above 480 pixels; every
     * other branch returns true, including the XLARGE 1280 case.
     */
    public static boolean displayMyKeyboard(final Context context)
    {
        boolean _displayMyKeyboard = false;
        String _screen_size = "";

        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int _width = dm.widthPixels;
        final int _height = dm.heightPixels;

        // The shorter side in pixels, so the result does not change with orientation; an 800 by
        // 1280 screen gives 800 either way.
        final int _max;

        if (_width > _height) // landscape
        {
            _max = _height;
        }
        else
        {
            _max = _width; // portrait
        }

        // The size bits of screenLayout are masked out; any value other than XLARGE, LARGE or
        // SMALL, including undefined, counts as NORMAL.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_XLARGE)
            _screen_size = "XLARGE";
        else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_LARGE)
            _screen_size = "LARGE";
        else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_SMALL)
              _screen_size = "SMALL";
        else
            _screen_size = "NORMAL";

        if (_max <= 480) // small screen
        {
            _displayMyKeyboard = true;
        }
        else if (_screen_size.equalsIgnoreCase("LARGE"))
        {
            _displayMyKeyboard = false;
        }
        else if (_max == 1280 && _screen_size.equalsIgnoreCase("XLARGE"))
        {
              _displayMyKeyboard = true;
        }
        else
            _displayMyKeyboard = true;

        return _displayMyKeyboard;
    }

    /**
     * Inclusive at both ends: for min 0 and max 11, Math.random() times 12 lies in [0, 12), and
     * the cast truncates it to 0 through 11. The result is boxed into an Integer on return.
     */
    public  static final Integer RandomNumber(int min, int max)
    {
        int _rnd = min + (int)(Math.random() * ((max - min) + 1));

        return _rnd;
    }

    /**
     * Returns the name of the first account of type "com.google", or null when there is none or
     * the lookup throws.
     */
    public static String getEmail(Context context)
    {
        String possibleEmail = null;

        try
        {
            AccountManager accountManager = AccountManager.get(context);

            Account account[] = accountManager.getAccountsByType("com.google");

            if (account.length > 0)
            {
                possibleEmail = account[0].name;
            }
            else
            {
                possibleEmail = null;
            }

        }
        catch (Exception e)
        {
            possibleEmail = null;
        }
        return  possibleEmail;
    }

    /**
     * Drops a leading manufacturer from the model by taking the second space-separated word, so a
     * model of HTC Magic yields Magic. The prefix test is case sensitive, and a model equal to the
     * manufacturer has no second word, so the indexing throws and the method returns null.
     */
    public static String getDeviceModel()
    {
        String deviceModel = null;
        try
        {
            String manufacturer = android.os.Build.MANUFACTURER;
            deviceModel = android.os.Build.MODEL;  // ex. android.os.Build.MANUFACTURER = HTC , Build.MODEL= HTC Magic


            if (deviceModel.startsWith(manufacturer))
            {
                String[] splitted = deviceModel.split(" ");
                deviceModel = splitted[1];

            }
        }
        catch (Exception e)
        {
            deviceModel = null;
        }
        return deviceModel;
    }

    public static String getDeviceManufacturer()
    {
        String deviceManufacturer = null;
        try
        {
            deviceManufacturer = android.os.Build.MANUFACTURER;
        }
        catch (Exception e)
        {
            deviceManufacturer = null;
        }
        return deviceManufacturer;
    }

    /**
     * ANDROID_ID from the secure settings, or null if the lookup throws.
     */
    public static String getDeviceID(Context context)
    {
        String deviceID = null;

        try
        {
            deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (Exception e)
        {
            deviceID = null;
        }
        return deviceID;
    }


    /**
     * The dialog cannot be cancelled, so back presses and outside taps leave it open. Yes ends the
     * whole process with System.exit(0), and No only dismisses the dialog.
     */
    public static void showCloseProgramBasicDialog(final Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        System.exit(0);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * If creating or showing MyAlertDialog throws, only the message appears, as a Toast, and the
     * title is dropped.
     */
    public static void showAlertDialog(final Context context,final String title, final String message, boolean closeAppOnBackPress)
    {
        try
        {
            MyAlertDialog _myDialog = new MyAlertDialog (context, message);

            _myDialog.setTitle(title);
            _myDialog.setCloseAppOnBackPress(closeAppOnBackPress);
            _myDialog.show();
        }
        catch(Exception e)
        {
            Toast.makeText(context, message, Toast.LENGTH_LONG  ).show();
        }

    }

    /**
     * Same as the string overload but takes string resource ids; the Toast fallback resolves
     * resID_message as a string resource.
     */
    public static void showAlertDialog(final Context context,final int resID_title, final int resID_message, boolean closeAppOnBackPress)
    {
        try
        {
            MyAlertDialog _myDialog = new MyAlertDialog (context, resID_message);

            _myDialog.setTitle(resID_title);
            _myDialog.setCloseAppOnBackPress(closeAppOnBackPress);
            _myDialog.show();
        }
        catch(Exception e)
        {
            Toast.makeText(context, resID_message, Toast.LENGTH_LONG  ).show();
        }

    }
}
