/*
 * Defines a Binder IPC contract for a pinyin T9 decoder. Stub.asInterface gives callers either the
 * local implementation or a Proxy. The Proxy turns each method call into a numbered transaction
 * that carries the interface token and the arguments. On the serving side, Stub.onTransact checks
 * the token, reads the arguments in the same order, calls the implementation, and writes back a
 * no-exception marker followed by the result. Every call is synchronous (flags 0), so the caller
 * blocks until the reply arrives, and the codes and argument orders on both sides must stay in
 * step.
 */
package io.welvonix.game;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementations in the serving process extend Stub, and callers obtain one through
 * Stub.asInterface; through a Proxy, any method can throw RemoteException when the other process
 * is gone.
 */
public interface IPinyinT9DecoderService extends IInterface {
   int getCount() throws RemoteException;

   long getSessionId() throws RemoteException;

   /**
    * The key code crosses the wire as a single byte, and the result comes back as an int, 1 for
    * true and 0 for false.
    */
   boolean processKey(byte keyCode) throws RemoteException;

   /**
    * The index is sent as a 64-bit long; a null string from the implementation comes back to the
    * caller as null.
    */
   String getWord(long index) throws RemoteException;

   /**
    * Through the Proxy, the caller receives a new ArrayList built from the reply rather than the
    * implementation's own list, and a null list arrives as null.
    */
   List<String> getCandidates(String t9Sequence) throws RemoteException;

   String getPinyin() throws RemoteException;

   void reset() throws RemoteException;

   void commit() throws RemoteException;

   void clear() throws RemoteException;

   void setCursor(long index) throws RemoteException;

   /**
    * start is written before count on the Proxy side and read back in that same order in
    * onTransact; swapping either side silently swaps the two values.
    */
   List<String> getWordsInRange(long start, long count) throws RemoteException;

   List<String> getHistory() throws RemoteException;

   void setInput(String t9Sequence) throws RemoteException;

   void close() throws RemoteException;

   /**
    * Sent with Parcel.writeList, so every element must be a type Parcel's value writing supports,
    * or writing the reply throws.
    */
   List getUserWords() throws RemoteException;

   void save() throws RemoteException;

   void load() throws RemoteException;

   boolean isReady() throws RemoteException;

   /**
    * Server half of the contract: as a Binder, this object is what the service hands out, and
    * onTransact routes each incoming code to the matching abstract method.
    */
   abstract class Stub extends Binder implements IPinyinT9DecoderService {
      /**
       * One code per method, counting up from 1 (IBinder.FIRST_CALL_TRANSACTION); onTransact and
       * the Proxy repeat these values as literals, so a change must be made in all three places.
       */
      static final int TRANSACTION_getCount = 1;
      static final int TRANSACTION_getSessionId = 2;
      static final int TRANSACTION_processKey = 3;
      static final int TRANSACTION_getWord = 4;
      static final int TRANSACTION_getCandidates = 5;
      static final int TRANSACTION_getPinyin = 6;
      static final int TRANSACTION_reset = 7;
      static final int TRANSACTION_commit = 8;
      static final int TRANSACTION_clear = 9;
      static final int TRANSACTION_setCursor = 10;
      static final int TRANSACTION_getWordsInRange = 11;
      static final int TRANSACTION_getHistory = 12;
      static final int TRANSACTION_setInput = 13;
      static final int TRANSACTION_close = 14;
      static final int TRANSACTION_getUserWords = 15;
      static final int TRANSACTION_save = 16;
      static final int TRANSACTION_load = 17;
      static final int TRANSACTION_isReady = 18;
      /**
       * The interface token; the same string is repeated literally in attachInterface,
       * asInterface, every enforceInterface and every writeInterfaceToken, and any copy that
       * differs makes the token check throw.
       */
      private static final String DESCRIPTOR = "io.welvonix.game.IPinyinT9DecoderService";

      public Stub() {
         // Registering this object under the descriptor is what lets queryLocalInterface in
         // asInterface find it when caller and service share a process.
         this.attachInterface(this, "io.welvonix.game.IPinyinT9DecoderService");
      }

      public static IPinyinT9DecoderService asInterface(IBinder obj) {
         // A null binder gives null instead of a Proxy wrapping nothing.
         if(obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface("io.welvonix.game.IPinyinT9DecoderService");
            // In the same process the implementation itself is returned, so calls skip parceling;
            // otherwise a Proxy wraps the binder.
            return (IPinyinT9DecoderService)(iin != null && iin instanceof IPinyinT9DecoderService?(IPinyinT9DecoderService)iin:new Proxy(obj));
         }
      }

      /**
       * The binder a client must hold is this object itself.
       */
      public IBinder asBinder() {
         return this;
      }

      /**
       * Runs for each incoming call, possibly on several Binder pool threads at once, so the
       * implementation's methods can be entered concurrently; returning true marks the code as
       * handled.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         case 1:
            // Each case first checks the caller's interface token, which throws on a mismatch, and
            // then reads the arguments in the order the Proxy wrote them.
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            int count = this.getCount();
            // The marker must come before the result, because the Proxy calls readException before
            // reading any value.
            reply.writeNoException();
            reply.writeInt(count);
            return true;
         case 2:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            long sessionId = this.getSessionId();
            reply.writeNoException();
            reply.writeLong(sessionId);
            return true;
         case 3:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            byte keyCode = data.readByte();
            boolean handled = this.processKey(keyCode);
            reply.writeNoException();
            // The boolean goes out as int 1 or 0, and the Proxy treats any non-zero int as true.
            reply.writeInt(handled?1:0);
            return true;
         case 4:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            long wordIndex = data.readLong();
            String word = this.getWord(wordIndex);
            reply.writeNoException();
            reply.writeString(word);
            return true;
         case 5:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            String sequence = data.readString();
            List<String> candidates = this.getCandidates(sequence);
            reply.writeNoException();
            // A null list is written as a length of -1 and comes back through
            // createStringArrayList as null.
            reply.writeStringList(candidates);
            return true;
         case 6:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            String pinyin = this.getPinyin();
            reply.writeNoException();
            reply.writeString(pinyin);
            return true;
         case 7:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            this.reset();
            reply.writeNoException();
            return true;
         case 8:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            this.commit();
            reply.writeNoException();
            return true;
         case 9:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            this.clear();
            reply.writeNoException();
            return true;
         case 10:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            long cursorIndex = data.readLong();
            this.setCursor(cursorIndex);
            reply.writeNoException();
            return true;
         case 11:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            long start = data.readLong();
            // Read after start, matching the Proxy's write order.
            long rangeCount = data.readLong();
            List<String> words = this.getWordsInRange(start, rangeCount);
            reply.writeNoException();
            reply.writeStringList(words);
            return true;
         case 12:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            List<String> history = this.getHistory();
            reply.writeNoException();
            reply.writeStringList(history);
            return true;
         case 13:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            String input = data.readString();
            this.setInput(input);
            reply.writeNoException();
            return true;
         case 14:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            this.close();
            reply.writeNoException();
            return true;
         case 15:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            List userWords = this.getUserWords();
            reply.writeNoException();
            // writeList tags each element with its type so that readArrayList on the other side
            // can rebuild it.
            reply.writeList(userWords);
            return true;
         case 16:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            this.save();
            reply.writeNoException();
            return true;
         case 17:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            this.load();
            reply.writeNoException();
            return true;
         case 18:
            data.enforceInterface("io.welvonix.game.IPinyinT9DecoderService");
            boolean ready = this.isReady();
            reply.writeNoException();
            reply.writeInt(ready?1:0);
            return true;
         // A request for the interface descriptor is answered with the descriptor string alone and
         // no token check, since the asker does not yet know the interface.
         case 1598968902:
            reply.writeString("io.welvonix.game.IPinyinT9DecoderService");
            return true;
         default:
            // Unknown codes fall back to Binder's own handling, which answers the platform's
            // reserved codes and returns false for anything else.
            return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Client half, holding only the remote binder. Each method obtains two pooled Parcels,
       * writes the token and arguments, transacts, rethrows any exception the server wrote, and
       * reads the result. Both Parcels are recycled in finally, so they return to the pool even
       * when transact or readException throws.
       */
      private static class Proxy implements IPinyinT9DecoderService {
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         /**
          * Returns the remote binder, not this, so the object can be passed on to another process
          * and still reach the same service.
          */
         public IBinder asBinder() {
            return this.mRemote;
         }

         /**
          * Not part of the interface; it reports the same token that every call writes.
          */
         public String getInterfaceDescriptor() {
            return "io.welvonix.game.IPinyinT9DecoderService";
         }

         public int getCount() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               // With flags 0 the call is two-way: transact blocks until onTransact has written
               // the reply, and a server process that has died surfaces as a RemoteException.
               this.mRemote.transact(1, _data, _reply, 0);
               // If the server wrote an exception in place of the no-exception marker, it is
               // rethrown here; on the normal path this only skips the marker so the result can be
               // read.
               _reply.readException();
               result = _reply.readInt();
            } finally {
               // Recycling happens only after the result has been read, because the value must not
               // be read from a Parcel already returned to the pool.
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         public long getSessionId() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            long result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(2, _data, _reply, 0);
               _reply.readException();
               result = _reply.readLong();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         public boolean processKey(byte keyCode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               _data.writeByte(keyCode);
               this.mRemote.transact(3, _data, _reply, 0);
               _reply.readException();
               // Any non-zero int reads as true, matching the 1 or 0 that onTransact writes.
               result = _reply.readInt() != 0;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         public String getWord(long index) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               // Written after the token, as onTransact reads it.
               _data.writeLong(index);
               this.mRemote.transact(4, _data, _reply, 0);
               _reply.readException();
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         public List<String> getCandidates(String t9Sequence) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<String> result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               _data.writeString(t9Sequence);
               this.mRemote.transact(5, _data, _reply, 0);
               _reply.readException();
               // Builds a fresh ArrayList from the reply, or returns null when the server sent a
               // null list.
               result = _reply.createStringArrayList();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         public String getPinyin() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(6, _data, _reply, 0);
               _reply.readException();
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * A void call still waits for the reply, so an exception thrown by the server's reset
          * reaches the caller through readException.
          */
         public void reset() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(7, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void commit() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(8, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void clear() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(9, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void setCursor(long index) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               _data.writeLong(index);
               this.mRemote.transact(10, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public List<String> getWordsInRange(long start, long count) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<String> result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               _data.writeLong(start);
               // Written after start; the order must match the two readLong calls in onTransact.
               _data.writeLong(count);
               this.mRemote.transact(11, _data, _reply, 0);
               _reply.readException();
               result = _reply.createStringArrayList();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         public List<String> getHistory() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<String> result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(12, _data, _reply, 0);
               _reply.readException();
               result = _reply.createStringArrayList();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         public void setInput(String t9Sequence) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               _data.writeString(t9Sequence);
               this.mRemote.transact(13, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void close() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(14, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public List getUserWords() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            ArrayList result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(15, _data, _reply, 0);
               _reply.readException();
               // The Proxy class's loader is used to rebuild element types that are not built in,
               // such as Parcelable classes.
               result = _reply.readArrayList(this.getClass().getClassLoader());
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         public void save() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(16, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public void load() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(17, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         public boolean isReady() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("io.welvonix.game.IPinyinT9DecoderService");
               this.mRemote.transact(18, _data, _reply, 0);
               _reply.readException();
               // Any non-zero int reads as true.
               result = _reply.readInt() != 0;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }
      }
   }
}
