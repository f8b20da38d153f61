import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class GameState extends PersistentStore {
     
	private int level;
	private int gold;
	private int bait;
    private boolean sound;
    private int tackle;
    private int time;
    private int depth;

    public GameState(String name) {
        super(name);
        this.level = 1;
        this.gold = 0;
        this.bait = 0;
        this.sound = false;
        this.tackle = 0;
        this.time = 0;
        this.depth = 0;
    }

    public final int getLevel() {
        return level;
    }
    
    public final int getGold() {
    	return this.gold;
    }
    public final int getBait() {
    	return this.bait;
    }

    public final boolean isSound() {
        return sound;
    }
    
    public final int getTackle()
    {
    	return this.tackle;
    }

    public final int getTime() {
       return this.time;
    }
    
    public final int getDepth() {
    	return this.depth;
    }

     public final void openStore() {
        try {
            openRecordStore();
        } catch (Exception e) {
        }
        loadData();
        if (getRecordStore() != null) {
            closeRecordStore();
        }
    }

    public final void saveState(int level, int bait, boolean sound, int gold, int tackle, int time, int depth) {
        try {
            openRecordStore();
            this.level = level;
            this.gold = gold;
            this.bait = bait;
            this.sound = sound;
            this.tackle = tackle;
            this.time = time;
            this.depth = depth;
            
			try {
				 ByteArrayOutputStream bytes = new ByteArrayOutputStream(25);
        DataOutputStream out;
         (out = new DataOutputStream(bytes)).writeInt(this.level);
            out.writeInt(this.gold);
            out.writeInt(this.bait);
            out.writeBoolean(this.sound);
            out.writeInt(this.tackle);
            out.writeInt(this.time);
            out.writeInt(this.depth);

            out.flush();
            out.close();
            byte[] record = bytes.toByteArray();
            this.getRecordStore().setRecord(1, record, 0, record.length);
        } catch (Exception e) {
            throw new Exception((this.getStoreName() + "::updateData::" + e));
        }
            
            
            if (this.getRecordStore() != null) {
                this.closeRecordStore();
            }
        } catch (Exception e) {
            try {
                throw new Exception((this.getStoreName() + "::updateState::" + e));
            } catch (Exception ignored) {
                return;
            }
        }
    }

    final void loadData() {
        try {
            byte[] record = this.getRecordStore().getRecord(1);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(record, 0, record.length));
            this.level = in.readInt();
            this.gold = in.readInt();
            this.bait = in.readInt();
            this.sound = in.readBoolean();
            this.tackle = in.readInt();
            this.time = in.readInt();
            this.depth = in.readInt();
        } catch (Exception e) {
            throw sneakyThrow(new Exception((this.getStoreName() + "::loadData::" + e)));
        }
    }

    final void createDefaultData() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(25);
            DataOutputStream out;
             (out = new DataOutputStream(bytes)).writeInt(this.level);
            out.writeInt(this.gold);
            out.writeInt(this.bait);
            out.writeBoolean(this.sound);
            out.writeInt(this.tackle);
            out.writeInt(this.time);
            out.writeInt(this.depth);

            out.flush();
            out.close();
            byte[] record = bytes.toByteArray();
            this.getRecordStore().addRecord(record, 0, record.length);
        } catch (Exception e) {
            throw sneakyThrow(new Exception((this.getStoreName() + "::createDefaultData::" + e)));
        }
    }

    // Throws a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
