package com.talrolix.blueduino.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 	A generic, strategy based, list difference algorithm.
 * 	
 * <p>
 * 	A default list of items is provided by {@link #setItems(List)}. To perform
 * 	a difference calculation, the method {@link #diff(int, List, KeyExtractor)}
 * 	is called with a strategy, a search list and a {@link KeyExtractor}.
 * 	The strategy decides into which {@link ChangeBucket} of the {@link DiffResult}
 * 	the differences are put.
 *
 */
public class ListDiffer {
	/**
	 * Default list compared against; it is kept by reference, not copied.
	 */
	private List items = new ArrayList();
	private DiffOptions options;
	private boolean trackChanges = true;
	
	public final void setItems(List items) {
		this.items = items;
	}


	/**
	 * Items from the default list are matched to search items by extracted key; the result buckets
	 * depend on the strategy.
	 */
	public final DiffResult diff(int strategy, List searchItems, KeyExtractor ke) {
		DiffResult diff = new DiffResult();

		/*
		 * Make search items searchable
		 */
		Map searchMap = new HashMap();
		// With duplicate keys in the search list, only the last item per key is kept.
		Iterator searchIterator = searchItems.iterator();
		while (searchIterator.hasNext()) {
			Item item = (Item) searchIterator.next();
			String key = ke.extractKey(item);
			searchMap.put(key, item);
		}

		/*
		 * Start difference
		 */
		Iterator defaultIterator = items.iterator();
		while (defaultIterator.hasNext()) {
			Item defaultItem = (Item) defaultIterator.next();
			String defaultKey = ke.extractKey(defaultItem);
			// Removing matched entries leaves only unmatched search items in the map for the final
			// pass.
			Item searchItem = (Item) searchMap.remove(defaultKey);

			// Default item with no counterpart in the search list.
			if (searchItem == null) {
				switch (strategy) {
					case ImportStrategy.ADDED_ONLY: {
						diff.getAdded().addAdded(defaultItem);
						int mode = DiffMode.MODE_ADD;
						break;
					}

					case ImportStrategy.REMOVED_ONLY: {
						diff.getRemoved().addRemoved(defaultItem);
						int mode = DiffMode.MODE_ADD;
						break;
					}

					case ImportStrategy.BOTH: {
						diff.getAdded().addAdded(defaultItem);
						int mode = DiffMode.MODE_REMOVE;
						break;
					}

					default: {
					}
				}
			}
			else if (defaultItem.equals(searchItem)) {
				diff.addUnchanged(defaultItem);

				if (options != null) {
					int mode = DiffMode.MODE_ADD;
				}
			}
			else if (trackChanges) {
				// BOTH is caught here, so the next branch is reached only for ADDED_ONLY.
				if ((strategy == ImportStrategy.BOTH) || (strategy == ImportStrategy.REMOVED_ONLY)) {
					diff.getRemoved().addModified(defaultItem);
					int mode = DiffMode.MODE_ADD;
				}
				else if ((strategy == ImportStrategy.BOTH) || (strategy == ImportStrategy.ADDED_ONLY)) {
					diff.getAdded().addModified(searchItem);
					int mode = DiffMode.MODE_REMOVE;
				}
			}
		}

		/*
		 * Search map now contains only the new items (with none existing on the left)
		 */
		Collection searchValues = searchMap.values();
		// Search items whose key never appeared in the default list.
		Iterator searchValuesIterator = searchValues.iterator();
		while (searchValuesIterator.hasNext()) {
			Item searchItem = (Item) searchValuesIterator.next();

			switch (strategy) {
				case ImportStrategy.ADDED_ONLY: {
					diff.getAdded().addRemoved(searchItem);
					int mode = DiffMode.MODE_REMOVE;
					break;
				}

				case ImportStrategy.REMOVED_ONLY:
				case ImportStrategy.BOTH: {
					diff.getRemoved().addAdded(searchItem);
					int mode = DiffMode.MODE_ADD;
					break;
				}

				default: {
				}
			}
		}

		return diff;
	}

}
