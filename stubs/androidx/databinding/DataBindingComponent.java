// Stand-in for the interface that the data-binding compiler generates for each app (it is not in
// the served runtime); with no binding adapters in the app it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
