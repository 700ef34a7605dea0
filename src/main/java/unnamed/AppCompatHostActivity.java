package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The androidx host of every screen: ServiceBoundActivity and the chain below it extend it.
 */
public abstract class AppCompatHostActivity extends AppCompatActivity {
}
