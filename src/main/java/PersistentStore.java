/*
 * Wraps one named record store for subclasses. openRecordStore opens the store, creating it if
 * absent, and calls createDefaultData when it holds no records, so a subclass can seed the records
 * it later reads and writes. closeRecordStore ignores close errors.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public abstract class PersistentStore {
	private String storeName;
	private RecordStore recordStore;

	public PersistentStore(String storeName) {
		this.storeName = storeName;
	}

	public final void openRecordStore() throws RecordStoreException {
		recordStore = RecordStore.openRecordStore(storeName, true);
		if (recordStore.getNumRecords() == 0) {
			createDefaultData();
		}
	}

	public final void closeRecordStore() {
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
		}
	}

	public final RecordStore getRecordStore() {
		return recordStore;
	}

	public final String getStoreName() {
		return storeName;
	}

	abstract void loadData();

	abstract void createDefaultData();
}
