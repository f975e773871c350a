/*
 * Keeps the level and lines-per-level settings in memory and persists them in a named record
 * store. The constructor loads any saved values over the defaults. The getters and setters change
 * only memory, so saveToSystem must be called to write them. Both directions use one record
 * holding the level and then the lines as two ints.
 */
package tetris;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Options class
 */
public class Options {

	/**
	 * Persistence key 
	 */
	private final static String OPTION_KEY = "DKTetrisOptions";

	private RecordStore store;

	private StoreData storeData;


	/**
	 * Constructor
	 */
	public Options(){
		// The defaults of level 0 and 10 lines stay in place when no record exists yet.
		storeData = new StoreData();   
		loadFromSystem();
	}

	public int getLevel(){
		return storeData.getLevel(); 
	}

	public int getLines(){
		return storeData.getLines();
	}

	public void setLevel(int level){
		storeData.setLevel(level); 
	}

	public void setLines(int lines){
		storeData.setLines(lines);
	}

	/**
	 * Save options to system  
	 */
	public void saveToSystem() {
		byte[] bytes = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(storeData.getLevel());
			dos.writeInt(storeData.getLines());

			dos.flush();
			baos.flush();
			dos.close();
			baos.close();
			// The buffer is taken after the writes, giving 8 bytes: the level and then the lines,
			// each big-endian.
			bytes = baos.toByteArray();
			try {
				// Open Record Store
				store = RecordStore.openRecordStore(OPTION_KEY,true);
				// Only the first enumerated record is used, so repeated saves overwrite it rather
				// than adding records.
				RecordEnumeration recordEnumeration = 
					store.enumerateRecords(null, null, false);
				if (recordEnumeration.hasNextElement()) { 
					// replace base record
					int recordId = 
						recordEnumeration.nextRecordId();
					store.setRecord(recordId, bytes, 0, bytes.length);
				}else {
					// add base record
					store.addRecord(bytes, 0, bytes.length);
				}
				// Close Record Store
				store.closeRecordStore();
			}catch (RecordStoreException exp) {
				// Store errors are printed and swallowed, so a failed save leaves only the
				// in-memory values changed.
				exp.printStackTrace();
			}
		}catch (IOException exp) {
			exp.printStackTrace();
		}

	}

	/**
	 * Load options from system 
	 */
	public void loadFromSystem(){
		try {
			// Open Record Store
			store = RecordStore.openRecordStore(OPTION_KEY,true);
			RecordEnumeration enumeration = 
				store.enumerateRecords(null, null, false);

			// With an empty store nothing is read and the current values are kept.
			if (enumeration.hasNextElement()) {
				int index = enumeration.nextRecordId();
				byte[] bytes = store.getRecord(index);
				ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
				DataInputStream dis = new DataInputStream(bais);
				try {
					// Reads in the same order that saveToSystem writes; if the record is shorter
					// than 8 bytes, the read fails after any value already set, and the exception
					// is only printed.
					storeData.setLevel(dis.readInt());
					storeData.setLines(dis.readInt());

					dis.close();
					bais.close();
				}catch (IOException exp){
					exp.printStackTrace();
				}
			}
			// Close Record Store
			store.closeRecordStore();
		}catch (RecordStoreException exp){
			exp.printStackTrace();
		}
	}

	/**
	 * Tetris Store Data
	 *
	 */
	private class StoreData{

		private int level;

		private int lines;

		/**
		 * Constructor
		 */
		public StoreData(){
			this(0,10);
		}

		/**
		 * Constructor
		 * 
		 * @param level
		 * @param lines
		 */
		public StoreData(int level, int lines){
			this.level = level;
			this.lines = lines;
		}

		/**
		 * Get Level
		 * @return
		 */
		public int getLevel(){
			return level;
		}

		/**
		 * Get Lines
		 * @return
		 */
		public int getLines(){
			return lines;
		}

		/**
		 * Set Level
		 * @param level
		 */
		public void setLevel(int level){
			this.level = level; 
		}

		/**
		 * Set Lines
		 * @param lines
		 */
		public void setLines(int lines){
			this.lines = lines;
		}
	}
}
