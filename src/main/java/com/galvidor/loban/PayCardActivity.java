/*
 * Activity where the user enters a prepaid phone card to activate the app. A card-type button
 * opens the entry popup, and sendCardInfo builds a GET URL from the typed code and serial and runs
 * CardRequestTask. handleResponse, called back as the ResponseListener, maps the JSON code to a
 * success or message popup. All three popups are created and shown by Runnables posted to handler,
 * which onCreate creates. cardType carries the chosen type from showPayCard to sendCardInfo, and
 * an activated reply resets MainActivity's trial state.
 */
package com.galvidor.loban;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.altevel.promotion.IdHasher;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.tdmapp.tlban.R;
import com.galvidor.loban.json.JsonObject;
import com.galvidor.loban.json.JsonParser;
import com.galvidor.loban.network.CardRequestTask;
import com.galvidor.loban.network.HttpResponse2;
import com.galvidor.loban.network.ResponseListener;

import java.io.IOException;
import java.net.URLEncoder;

public class PayCardActivity extends Activity implements ResponseListener {
    /**
     * Built on first use by InputCardPopupTask and read by sendCardInfo and hidePopup; it stays
     * null until a showPayCard post has run.
     */
    PopupWindow cardPopup;
    /**
     * messagePopup and successPopup are likewise built lazily, by MessagePopupTask and
     * SuccessPopupTask, and reused on every later show.
     */
    PopupWindow messagePopup;
    PopupWindow successPopup;
    
    private ProgressDialog progressDialog;
    /**
     * Set by showPayCard to "1", "2" or "3" for the three card buttons, and "NONE" for any other
     * view; it is null if sendCardInfo runs before any button, and it is sent in the URL as is.
     */
    private String cardType = null;
    /**
     * Created in onCreate; posting the popup tasks here runs them as later messages on this
     * handler's thread instead of inside the caller.
     */
    private Handler handler;
    
    private void showMessage(String message) {
        handler.post(new MessagePopupTask(this, message));
    }

    private void showSuccess(String message) {
        handler.post(new SuccessPopupTask(this, message));
    }

    @Override
    public final void handleResponse(int command, HttpResponse2 response) {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        if(response.statusCode == -1) {
            showMessage(getResources().getString(R.string.connect_error));
        }else if(response.statusCode == 200){
            try {
                String responseData = response.body;
                if(command == 0x1) {
                    JsonObject jsonObject = (JsonObject)JsonParser.INSTANCE.parse(responseData);
                    if(jsonObject != null) {
                        // {"message":"OK","data":null,"code":0}
                        String errorMessage = null;
                        Resources resources = getResources();
                        final String strCode = (String)jsonObject.get("code");
                        // code is read as a String and parsed; a non-string value raises
                        // ClassCastException, and a null or non-numeric one raises
                        // NumberFormatException, neither of which the IOException catch covers.
                        final int code = Integer.parseInt(strCode);
                        switch(code) {
                            case 0:
                                // thanh cong
                                String message = (String)jsonObject.get("message");
                                Object oData = jsonObject.get("data");
                                // Only data that is an object with active equal to the string "1"
                                // counts as success, e.g.
                                // {"code":"0","data":{"active":"1"},"message":"OK"}; the return
                                // then skips the error step, and any other data shows the server
                                // message as an error.
                                if(oData instanceof JsonObject) {
                                    String active = (String)((JsonObject) oData).get("active");
                                    if("1".equals(active)) {
                                        hidePopup(null);
                                        showSuccess(message);
                                        MainActivity.resetTrialState();
                                        return;
                                    }
                                }
                                // chua kich hoat: hien thong bao cua server
                                errorMessage = message;
                                break;
                            case 1:
                                // code khong hop le
                                errorMessage = resources.getString(R.string.card_error);
                                break;
                            case 2:   
                            case 3:     
                                // loi he thong
                                errorMessage = resources.getString(R.string.unexpected_error);
                                break;
                            case 10: 
                            case 11:
                            case 12:
                            case 13:
                                errorMessage = resources.getString(R.string.card_error);
                                break;
                            // Shows success with empty text and leaves errorMessage null, so no
                            // message popup follows; unlike code 0 it does not reset the trial
                            // state.
                            case 20:
                                hidePopup(null);
                                showSuccess("");
                                break;
                            case 22:
                                // khong chap nhan card
                                errorMessage = resources.getString(R.string.card_accept);
                                break;
                            case 14:
                                // tai khoan bi khoa
                                errorMessage = resources.getString(R.string.account_lock);
                                break;
                            default:
                                errorMessage = resources.getString(R.string.unexpected_error);
                            break;
                        }

                        // A code-0 reply without a message leaves errorMessage null as well, so
                        // neither popup appears.
                        if(errorMessage != null) {
                            hidePopup(null);
                            showMessage(errorMessage);
                        }
                    }
                }
            } catch (IOException e) {
                // A parse failure is only printed; the progress dialog is already gone and the
                // user sees no popup.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * After closing the message, this reopens card entry through showPayCard(null), which keeps
     * the current cardType and posts an empty type name.
     */
    public void closeMessagePopup(View button) {
        if(messagePopup != null) {
            messagePopup.dismiss();
            showPayCard(null);
        }
    }

    /**
     * Also reached from the back key through onKeyDown; it closes the card popup first so it does
     * not outlive the finished activity.
     */
    public void goBackActivity(View button) {
        hidePopup(button);
        this.finish();
    }

    public void gotoHome(View button) {
        // Opens the main screen by its action string, then finishes this activity so back does not
        // return here.
        Intent intent = new Intent("com.galvidor.loban.Main");
        startActivity(intent);
        this.finish();
    }
    
    public void hidePopup(View button) {
        if(cardPopup != null) {
            cardPopup.dismiss();
        }
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // It must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.active_app_screen);
        // Must be created before any button handler runs, since showPayCard, showMessage and
        // showSuccess all post to it.
        handler = new Handler();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is always consumed here and finishes the activity through goBackActivity; other
        // keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            goBackActivity(null);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void onPause() {
        super.onPause();
        // The event logger is activated in onResume and deactivated here, and EasyTracker is
        // started and stopped in onStart and onStop, so each pair brackets the visible period.
        AppEventsLogger.deactivateApp(this);
    }

    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    public void onStart()
    {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    public void onStop()
    {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }

    public void sendCardInfo(View button) {
        EditText cardCodeEditText = null;
        EditText serialNoEditText = null;
        String cardCode = null;
        String serial = null;

        // cardPopup must already exist; before the first InputCardPopupTask run it is null and
        // this line throws.
        cardCodeEditText = (EditText) cardPopup.getContentView().findViewById(R.id.card_code);
        if(cardCodeEditText != null) {
            cardCode = cardCodeEditText.getText().toString();
        }
        serialNoEditText = (EditText) cardPopup.getContentView().findViewById(R.id.serial_number);
        if(serialNoEditText != null) {
            serial = serialNoEditText.getText().toString();
        }

        // A missing or empty code or serial stops here with a toast, and no request is sent.
        if((cardCode == null || cardCode.length() == 0) || (serial == null || serial.length() == 0)) {
            Toast.makeText(this, getResources().getString(R.string.field_empty), Toast.LENGTH_SHORT).show();

            return;
        }
        
        CardRequestTask queryTask = new CardRequestTask(this);
        // Relies on MainActivity.instance having been set by a running MainActivity.
        String deviceHash = MainActivity.instance.getDeviceHash();
        
        StringBuilder stringBuilder = new StringBuilder(256);
        // deviceHash and cardType go into the query unencoded; code and serial use the
        // one-argument URLEncoder.encode, so "12 34" becomes "12+34".
        stringBuilder.append(CardRequestTask.serverUrl()).append("/TLB/useCard?platform=android&deviceId=").append(deviceHash);
        String apiKey = MainActivity.getAppKey();
        // The token is IdHasher.hashId over deviceHash joined directly to the API key, with no
        // separator.
        stringBuilder.append("&token=").append(IdHasher.hashId(deviceHash+apiKey));
        stringBuilder.append("&cardCode=").append(URLEncoder.encode(cardCode));
        stringBuilder.append("&serial=").append(URLEncoder.encode(serial));
        stringBuilder.append("&cardType=").append(cardType);

        queryTask.execute(new String[]{stringBuilder.toString()});
        // ProgressDialog.show creates and already shows the dialog; later sends reuse it and show
        // it again, and handleResponse dismisses it.
        if(progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "Loading...");
        }
        progressDialog.show();
    }
    
    public void showPayCard(View button) {
        String typeName = "";
        // With a null button, cardType keeps its previous value and the popup title gets an empty
        // type name.
        if(button != null) {
            switch(button.getId()) {
            case R.id.bt_vina:
                cardType = "1";
                typeName = "Vinaphone";
                break;
            case R.id.bt_viettel:
                cardType = "2";
                typeName = "Viettel";
                break;
            case R.id.bt_mobi:
                cardType = "3";
                typeName = "Mobifone"; 
                break;
            default:
                cardType = "NONE";
                break;
            }
        }
        handler.post(new InputCardPopupTask(this, typeName));
    }
}
