package app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.inject.Injector;

/**
 * Base of every screen. Right after super.onCreate it sets the @ActivityLayout content view and binds
 * the @BindView/@ActivityExtra fields and @OnClick methods, so subclasses can use them at once.
 */
public abstract class CoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getInstance().injectTarget(this);
    }
}
