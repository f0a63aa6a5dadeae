/*
 * Keeps the app's settings in static fields and stores them in the RMS store "Azkar_DB" as six
 * records, each holding one number written with DataOutputStream: record 1 count, 2 language, 3
 * beadsCount and 4 flag as ints, then 5 morningStart and 6 eveningStart as longs. loadDatabase
 * must run first. It either reads all six records into the fields or, when the store is empty, has
 * createDatabase fill the fields with defaults and add the records in that order. The static save
 * methods then overwrite one record each by its fixed ID, so they rely on that order and on a
 * store that already holds six records.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class AppData
{
	/**
	 * Read from and written to record 1; unlike the other fields it belongs to the instance, and
	 * no save method in this class writes it after createDatabase.
	 */
	public int count;
	public static int language; // 0: Arabic, 1: English
	public static int beadsCount;
	public static int flag;
	/**
	 * Milliseconds since the epoch; AzkarMidlet uses only the time of day from it, moving that
	 * time onto today's date.
	 */
	public static long morningStart;
	public static long eveningStart;
	
	public AppData(AzkarMidlet midlet) {
	}
	
	/**
	 * Sets the defaults and writes them as records 1 to 6. The order of the addRecord calls
	 * decides each record's ID, so it must match the IDs used by getRecord and setRecord elsewhere
	 * in this class. The fields keep their defaults even if the writes fail, so the app still runs
	 * with them for this session.
	 */
	private void createDatabase(){				
		count = 0;
		language = detectEnglishLocale();
		beadsCount = 33;
		flag=1;
		Calendar calendar = Calendar.getInstance();
		Date nowDate = new Date();
		calendar.setTime(nowDate);
		// The date is pinned to 1 January 1970, so the stored long carries a local time of day:
		// 9:00 for morning and 22:00 for evening; seconds and milliseconds keep the values of the
		// current moment.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.YEAR, 1970);
		calendar.set(Calendar.HOUR_OF_DAY,9);
		calendar.set(Calendar.MINUTE,0);
		morningStart = calendar.getTime().getTime();
		calendar.set(Calendar.HOUR_OF_DAY,22);
		calendar.set(Calendar.MINUTE,0);
		eveningStart = calendar.getTime().getTime();
		RecordStore recordStore = null;
		try {
			// true creates the store if it is absent, so the first addRecord in a fresh store gets
			// ID 1.
			recordStore = RecordStore.openRecordStore("Azkar_DB", true);						
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(baos1);
			dout.writeInt(count);
			byte[] b = baos1.toByteArray();
			recordStore.addRecord(b,0,b.length);			
			baos1.reset();
			
			// Each value gets a fresh stream so its record holds only its own bytes: 4 for an int,
			// 8 for a long.
			baos1 = new ByteArrayOutputStream();
			dout = new DataOutputStream(baos1);
			dout.writeInt(language);
			b = baos1.toByteArray();
			recordStore.addRecord(b,0,b.length);
			baos1.reset();		
			
			baos1 = new ByteArrayOutputStream();
			dout = new DataOutputStream(baos1);
			dout.writeInt(beadsCount);
			b = baos1.toByteArray();
			recordStore.addRecord(b,0,b.length);
			baos1.reset();
			
			baos1 = new ByteArrayOutputStream();
			dout = new DataOutputStream(baos1);
			dout.writeInt(flag);
			b = baos1.toByteArray();
			recordStore.addRecord(b,0,b.length);
			baos1.reset();
			
			baos1 = new ByteArrayOutputStream();
			dout = new DataOutputStream(baos1);
			dout.writeLong(morningStart);
			b = baos1.toByteArray();
			recordStore.addRecord(b,0,b.length);	
			baos1.reset();
			
			baos1 = new ByteArrayOutputStream();
			dout = new DataOutputStream(baos1);
			dout.writeLong(eveningStart);
			b = baos1.toByteArray();
			recordStore.addRecord(b,0,b.length);	
			
			baos1.reset();
			dout.close();
			baos1.close();
			recordStore.closeRecordStore();
			
		}	catch (RecordStoreException e) {
			e.printStackTrace();
			// A half-written store would break every later load: it is closed and deleted, so the
			// next load creates it anew.
			closeRecordStore(recordStore);
			try {
				RecordStore.deleteRecordStore("Azkar_DB");
			} catch (RecordStoreException e2) {
				e2.printStackTrace();
			}
			return;
		}	
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 1 when the platform locale starts with "en" (for example "en-US"), else 0; if the
	 * property is missing, startsWith throws and the catch turns that into 0.
	 */
	private static int detectEnglishLocale(){
		int i=0;
		try{
			String locale=System.getProperty("microedition.locale");
			if(!locale.startsWith("en"))
				i=0;
			else
				i=1;
		}
		catch (Exception e) {
			i=0;
		}
		return i;
	}
	
	/**
	 * An empty store, or one that cannot be opened (numRecords stays 0), triggers createDatabase.
	 */
	public final void loadDatabase(){
		// Stays 0 if opening throws, which also sends control to createDatabase.
		int numRecords = 0;
		try {
			RecordStore recordStore = RecordStore.openRecordStore("Azkar_DB", true);			
			numRecords = recordStore.getNumRecords();
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}	
		
		if(numRecords==0){
			createDatabase();	
			System.out.println("NOT found DB...");
		}
		else
		{
			System.out.println("found DB...");
			RecordStore recordStore = null;
			try{
				recordStore = RecordStore.openRecordStore("Azkar_DB", true);				
				// Records are read by the fixed IDs 1 to 6; a failure midway leaves the fields
				// already read updated and the rest at their earlier values.
				byte[] b = recordStore.getRecord(1);
				ByteArrayInputStream bais1 = new ByteArrayInputStream(b);
			    DataInputStream dis1 = new DataInputStream(bais1);
			    count = dis1.readInt();
			    dis1.reset();			    
			    bais1.reset();
			    
			    b = recordStore.getRecord(2);
				bais1 = new ByteArrayInputStream(b);
			    dis1 = new DataInputStream(bais1);
			    language = dis1.readInt();
			    dis1.reset();			    
			    bais1.reset();
			    
			    b = recordStore.getRecord(3);
				bais1 = new ByteArrayInputStream(b);
			    dis1 = new DataInputStream(bais1);
			    beadsCount = dis1.readInt();
			    dis1.reset();			    
			    bais1.reset();
			    
			    b = recordStore.getRecord(4);
				bais1 = new ByteArrayInputStream(b);
			    dis1 = new DataInputStream(bais1);
			    flag = dis1.readInt();
			    dis1.reset();			    
			    bais1.reset();
			    
			    b = recordStore.getRecord(5);
				bais1 = new ByteArrayInputStream(b);
			    dis1 = new DataInputStream(bais1);
			    morningStart = dis1.readLong();
			    dis1.reset();			    
			    bais1.reset();
			    
			    b = recordStore.getRecord(6);
				bais1 = new ByteArrayInputStream(b);
			    dis1 = new DataInputStream(bais1);
			    eveningStart = dis1.readLong();
			    dis1.reset();			    
			    bais1.reset();
			    
			    dis1.close();	
				bais1.close();	
				
			}	catch (RecordStoreException e) {
				e.printStackTrace();
			}	
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				closeRecordStore(recordStore);
			}
		}		
	}
	
	/**
	 * Closes a store that may still be open after an error; a null store is skipped.
	 */
	private static void closeRecordStore(RecordStore recordStore) {
		if (recordStore == null) return;
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Overwrites record 3 in place with the current beadsCount, so the caller sets the static
	 * field first. If record 3 does not exist, setRecord throws and the error is only printed.
	 */
	public static void saveBeadsCount(){
		RecordStore recordStore = null;
		try{
			recordStore = RecordStore.openRecordStore("Azkar_DB", true);			
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(baos1);
			dout.writeInt(beadsCount);
			byte[] b = baos1.toByteArray();
			recordStore.setRecord(3,b,0,b.length);
			dout.flush();
			baos1.reset();
			dout.close();
			baos1.close();
		}
		catch (RecordStoreException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			closeRecordStore(recordStore);
		}	
	}
	
	/**
	 * Same pattern for flag, into record 4.
	 */
	public static void saveFlag(){
		RecordStore recordStore = null;
		try{
			recordStore = RecordStore.openRecordStore("Azkar_DB", true);			
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(baos1);
			dout.writeInt(flag);
			byte[] b = baos1.toByteArray();
			recordStore.setRecord(4,b,0,b.length);
			dout.flush();
			baos1.reset();
			dout.close();
			baos1.close();
		}
		catch (RecordStoreException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			closeRecordStore(recordStore);
		}
	}
	
/**
 * Writes morningStart as an 8-byte long into record 5.
 */
public static void saveMorningStart(){
		
		RecordStore recordStore = null;
		try{			
			recordStore = RecordStore.openRecordStore("Azkar_DB", true);			
			ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(baos1);
			dout.writeLong(morningStart);
			byte[] b = baos1.toByteArray();
			recordStore.setRecord(5,b,0,b.length);
			dout.flush();
			baos1.reset();
			dout.close();
			baos1.close();
		}
		catch (RecordStoreException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			closeRecordStore(recordStore);
		}
	}

/**
 * Writes eveningStart into record 6, which loadDatabase reads back with readLong.
 */
public static void saveEveningStart(){
	
	RecordStore recordStore = null;
	try{			
		recordStore = RecordStore.openRecordStore("Azkar_DB", true);			
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(baos1);
		dout.writeLong(eveningStart);
		byte[] b = baos1.toByteArray();
		recordStore.setRecord(6,b,0,b.length);
		dout.flush();
		baos1.reset();
		dout.close();
		baos1.close();
	}
	catch (RecordStoreException e) {
		e.printStackTrace();
	}
	catch (IOException e) {
		e.printStackTrace();
	}
	finally {
		closeRecordStore(recordStore);
	}
}
	
}
