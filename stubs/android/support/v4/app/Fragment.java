// Stand-in for android.support.v4.app.Fragment (the old support library), which ARouter 1.5.2 names when it
// builds a FRAGMENT route. On a device Gradle's jetifier rewrites that name to androidx.fragment.app.Fragment;
// the Maven build has no jetifier, so this empty class lets ARouter's type check load. AndroidX fragments built by
// a route therefore get no extras from ARouter here (they are not instances of this class).
package android.support.v4.app;

/**
 * Empty: none of the real Fragment's members.
 */
public class Fragment {
}
