package a.b.i.a;

import android.app.Activity;

/** Stand-in for the support library's activity base class (shortened name): the framework's Activity does its work. */
public class m extends Activity {
}
