/*
 * Keeps a high-score table of at most five names and scores, best first, in record 1 of its store.
 * The record holds a count, then a UTF name and a long score for each entry. load opens the store,
 * reads the record into the arrays and closes it, leaving both arrays empty on any store failure.
 * isHighScore and saveScore both call load first, so they work on the stored table.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;

public final class ScoreStore extends PersistentStore {
	private static final int TABLE_SIZE = 5;
	private String[] names = new String[0];
	private long[] values = new long[0];

	public ScoreStore(String storeName) {
		super(storeName);
	}

	public final void load() {
		try {
			openRecordStore();
			loadData();
			closeRecordStore();
		} catch (RecordStoreException e) {
			names = new String[0];
			values = new long[0];
		}
	}

	public final String[] getNames() {
		return names;
	}

	public final long[] getValues() {
		return values;
	}

	public final boolean isHighScore(int score) {
		load();
		return score > 0 && (values.length < TABLE_SIZE || score > values[values.length - 1]);
	}

	public final void saveScore(int score, String name) throws IOException, RecordStoreException {
		load();
		int place = 0;
		// Ties go after existing entries: the new score lands after every score at least as high.
		while (place < values.length && values[place] >= score) {
			place++;
		}
		// The table grows by one up to five entries; when it is full, the entry that would be
		// sixth is dropped. For example, adding 35 to 50 40 30 20 10 gives 50 40 30 35 20. Adding
		// 5 puts it at place 5, past the end, so the table is unchanged.
		String[] newNames = new String[Math.min(names.length + 1, TABLE_SIZE)];
		long[] newValues = new long[newNames.length];
		for (int i = 0, j = 0; i < newNames.length; i++) {
			if (i == place) {
				newNames[i] = name;
				newValues[i] = score;
			} else {
				newNames[i] = names[j];
				newValues[i] = values[j++];
			}
		}
		names = newNames;
		values = newValues;
		openRecordStore();
		byte[] record = toRecord();
		// Record 1 exists because openRecordStore seeds it through createDefaultData when the
		// store is empty.
		getRecordStore().setRecord(1, record, 0, record.length);
		closeRecordStore();
	}

	final void loadData() {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(getRecordStore().getRecord(1)));
			int count = in.readInt();
			names = new String[count];
			values = new long[count];
			for (int i = 0; i < count; i++) {
				names[i] = in.readUTF();
				values[i] = in.readLong();
			}
		} catch (Exception e) {
			names = new String[0];
			values = new long[0];
		}
	}

	final void createDefaultData() {
		names = new String[0];
		values = new long[0];
		try {
			byte[] record = toRecord();
			getRecordStore().addRecord(record, 0, record.length);
		} catch (Exception e) {
		}
	}

	private byte[] toRecord() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(names.length);
		for (int i = 0; i < names.length; i++) {
			out.writeUTF(names[i]);
			out.writeLong(values[i]);
		}
		out.flush();
		return bytes.toByteArray();
	}
}
