/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates for each app.
 * This app's layouts use no binding adapters with instance methods, so the component has nothing to hand out.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
