package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for androidx.appcompat.app.AppCompatActivity (obfuscated name), the superclass of
 * LockCheckActivity.
 */
public class r7 extends AppCompatActivity {
}
