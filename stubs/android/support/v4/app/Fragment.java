// Stand-in replacing the support library's Fragment, written for this project.
// Empty: only Glide 3.7.0's byte code names it, on a path this app never takes.
package android.support.v4.app;

public class Fragment {
}
