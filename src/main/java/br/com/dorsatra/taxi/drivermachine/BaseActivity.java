package br.com.dorsatra.taxi.drivermachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base for the plain screens (choose, splash, login). Everything they use comes from the
 * framework.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
