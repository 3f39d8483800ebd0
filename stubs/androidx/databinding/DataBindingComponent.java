// Stand-in for the interface the data-binding compiler writes; every adapter the project uses is static.
package androidx.databinding;

public interface DataBindingComponent {
}
