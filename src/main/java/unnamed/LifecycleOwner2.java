package unnamed;

import androidx.activity.ComponentActivity;

/**
 * An activity whose lifecycle others observe and whose back dispatcher is built lazily.
 */
public abstract class LifecycleOwner2 extends ComponentActivity {
}
