package android.databinding;

/**
 * The component interface that the data-binding compiler generates. This app declares no
 * binding adapters of its own, so it has no members.
 */
public interface DataBindingComponent {
}
