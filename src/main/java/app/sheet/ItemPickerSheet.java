/*
 * Lets the user pick one named option from a vertical list in a bottom sheet. The constructor
 * builds the list at once. A click travels from the row's ViewHolder to the adapter, then to the
 * sheet's select method, which dismisses the sheet and passes the chosen option to the caller's
 * listener. The adapter is given a lambda around select rather than the caller's listener, so
 * picking an option in this sheet closes it.
 */
package app.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.it.swip.R;
import com.it.swip.model.NamedOption;

import app.binding.BottomStoreCategoriesBinding;
import app.binding.StoreCategoryItemBinding;

import java.util.List;

public class ItemPickerSheet extends BottomSheetDialog {
    private final List<NamedOption> items;
    private final ItemAdapter.ItemSelectListener selectionListener;

    public ItemPickerSheet(Context context, List<NamedOption> items, ItemAdapter.ItemSelectListener selectionListener) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        this.items = items;
        this.selectionListener = selectionListener;
        setupViews();
    }

    private  void select(NamedOption item) {
        dismiss();
        // Dismiss comes first, so the caller's callback runs after the sheet has started closing
        // and can open another dialog.
        selectionListener.onSelect(item);
    }

    public void setupViews() {
        BottomStoreCategoriesBinding binding = BottomStoreCategoriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.categoriesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, a rebound row changes in place without the default change
        // animation.
        binding.categoriesRv.setItemAnimator(null);
        binding.categoriesRv.setAdapter(new ItemAdapter(items, item -> {select(item);}));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final StoreCategoryItemBinding binding;
        private final ItemClickListener listener;
        /**
         * Set on each bind, so a recycled holder reports the option it currently shows, not one
         * from an earlier position.
         */
        private NamedOption item;

        public ItemViewHolder(StoreCategoryItemBinding binding, ItemClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        private void onClick(View view) {
            notifyItemClicked();
        }

        private void notifyItemClicked() {
            listener.onItemClick(item);
        }

        public void bind(NamedOption item) {
            this.item = item;
            binding.storeCatName.setText(item.getName());
            // Re-set on every bind; the listener reads the item field at click time, not when it
            // was attached.
            itemView.setOnClickListener(view -> onClick(view));
        }

        public interface ItemClickListener {
            void onItemClick(NamedOption item);
        }
    }

    /**
     * Acts as the click listener for every holder it creates and forwards each click to its own
     * select listener.
     */
    public static class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> implements ItemViewHolder.ItemClickListener {
        private final List<NamedOption> items;
        private final ItemSelectListener listener;

        public ItemAdapter(List<NamedOption> items, ItemSelectListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            StoreCategoryItemBinding binding = StoreCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemViewHolder(binding, this);
        }

        @Override
        public void onItemClick(NamedOption item) {
            listener.onSelect(item);
        }

        @Override
        public int getItemCount() {
            // A null list is shown as empty instead of throwing.
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        public interface ItemSelectListener {
            void onSelect(NamedOption item);
        }
    }
}
