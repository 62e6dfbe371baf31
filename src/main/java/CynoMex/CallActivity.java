/*
 * Displays the call carried by CallLogger.callInfo and closes once it disconnects. showCall
 * redraws the number and state on each update and shows the answer button only while the state is
 * RINGING. Both buttons fetch CallLogger.getCurrentCall() at click time, so a click with no
 * current call does nothing.
 */
package CynoMex;

import android.os.Bundle;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.misaza.rideguide.R;

import calls.CallLogger;

/**
 * In-call screen: the caller's number and state, answer and hang up.
 */
public class CallActivity extends AppCompatActivity {

    TextView numberText, stateText;
    Button answerButton, hangupButton;

    private void showCall(CallInfo info) {
        numberText.setText(info.getHandle());
        stateText.setText(info.getState().name());
        answerButton.setVisibility(info.getState() == CallInfo.CallState.RINGING ? View.VISIBLE : View.GONE);
        // The views are still updated before finish() is called, so a DISCONNECTED update always
        // reaches showCall's text first.
        if (info.getState() == CallInfo.CallState.DISCONNECTED) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        numberText = findViewById(R.id.tv_call_number);
        stateText = findViewById(R.id.tv_call_state);
        answerButton = findViewById(R.id.bt_answer);
        hangupButton = findViewById(R.id.bt_hangup);

        answerButton.setOnClickListener(v -> {
            Call call = CallLogger.getCurrentCall();
            if (call != null) call.answer(VideoProfile.STATE_AUDIO_ONLY);
        });
        hangupButton.setOnClickListener(v -> {
            Call call = CallLogger.getCurrentCall();
            if (call != null) call.disconnect();
        });
        // Registered with this activity as lifecycle owner, so each new callInfo value is passed
        // to showCall.
        CallLogger.callInfo.observe(this, this::showCall);
    }
}
