/*
 * Inflates R.layout.start, finds the button with id start and gives it a listener that starts
 * MainAcitivity with an explicit intent.
 */
package lorranor.carkeyremotelock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/** The start screen: its one control opens the car menu. */
public class StartActivity extends Activity {

    Button start;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // StartActivity.this is the Context here, because plain this inside the anonymous
                // listener is the listener, not an Activity.
                startActivity(new Intent(StartActivity.this, MainAcitivity.class));
            }
        });
    }
}
