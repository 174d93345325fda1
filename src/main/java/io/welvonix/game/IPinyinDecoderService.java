/*
 * Defines a Binder IPC contract of 29 remote calls and the two objects that carry it across a
 * process boundary. A caller turns an IBinder into this interface with Stub.asInterface, which
 * hands back the in-process Stub directly when one is registered under the same descriptor and
 * otherwise wraps the binder in a Proxy. Each Proxy method writes the interface token and its
 * arguments into a Parcel, sends them with a transaction code, then reads back any remote
 * exception and the result. On the receiving side Stub.onTransact switches on that code, reads the
 * arguments in the same order, calls the abstract method a concrete subclass supplies, and writes
 * the reply. The proxy and stub write orders and the shared TRANSACTION_ constants must stay in
 * step, or the two sides will read each other's data wrongly.
 */
package io.welvonix.game;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method throws RemoteException because any call may cross processes, where the binder can
 * die or the transport can fail.
 */
public interface IPinyinDecoderService extends IInterface {

  /**
   * Stub is the receiving end: a Binder that decodes incoming transactions and dispatches them to
   * the interface methods. It stays abstract because it declares none of the 29 methods itself, so
   * a concrete subclass has to implement them all.
   */
  public abstract static class Stub extends Binder implements io.welvonix.game.IPinyinDecoderService {
    /**
     * Proxy is the calling end used when the binder lives in another process; it turns each
     * interface call into one synchronous transact on the wrapped binder.
     */
    private static class Proxy implements io.welvonix.game.IPinyinDecoderService {
      /**
       * Set once in the constructor and used for every transact; the Proxy holds no other state,
       * so all call state lives on the remote side.
       */
      private IBinder binder;

      Proxy (IBinder binder) {
        this.binder = binder;
      }

      /**
       * Returns the wrapped remote binder rather than this proxy, so callers that pass the
       * interface on can hand over the underlying IBinder.
       */
      public IBinder asBinder() {
        return binder;
      }

      /**
       * The returned string must be the same one the Stub registers and checks with
       * enforceInterface; a mismatch makes every call fail on the receiving side.
       */
      public String getInterfaceDescriptor () {
        return io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR;
      }

      /**
       * Every proxy method below follows the same steps as this one: take two pooled parcels,
       * write the token and then the arguments, transact, call readException, read the result, and
       * recycle both parcels. Only the argument and result types change from method to method.
       */
      public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // The token has to come first because the receiving side calls enforceInterface before
          // it reads anything else.
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          // A flags value of 0 makes this a blocking two-way call that waits for the reply parcel.
          // The boolean transact returns is ignored, so an unhandled code shows up only as a reply
          // with no data to read.
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getStatus, data, reply, 0);
          // This rethrows an exception the remote side recorded in the reply. It must run before
          // the result is read, because the exception header comes first in the reply and the
          // result follows it.
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          // Recycling in finally puts both parcels back in the pool even when transact or
          // readException throws; skipping it would leak pooled parcels on every failed call.
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Returns nothing, yet still waits for the reply and calls readException, so a failure on
       * the remote side still reaches the caller.
       */
      public void selectCandidate(int offset, int count) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          // offset is written before count, and the stub reads _arg0 then _arg1 in that order.
          // Swapping either side would silently exchange the two values.
          data.writeInt(offset);
          data.writeInt(count);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_selectCandidate, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Across processes the array is serialized into the parcel, so the callee gets a copy.
       * In-process, asInterface returns the Stub itself, so the callee gets this same array
       * reference.
       */
      public int decode(byte[] path, int count) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeByteArray(path);
          data.writeInt(count);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_decode, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Parcels carry booleans here as ints: true becomes 1 and false becomes 0. The stub decodes
       * any nonzero value as true.
       */
      public int search(int clear, boolean sync, boolean invert) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeInt(clear);
          // For example, search(5, true, false) writes the ints 5, 1, 0 after the token.
          data.writeInt(sync ? 1 : 0);
          data.writeInt(invert ? 1 : 0);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_search, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_reset, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The key travels as a single byte value, so the callee receives only values in the range
       * -128 to 127.
       */
      public int inputKey(byte key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeByte(key);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_inputKey, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The reply string is read as-is, so a null returned by the implementation arrives as null
       * here.
       */
      public String getPinyin(boolean real) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeInt(real ? 1 : 0);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getPinyin, data, reply, 0);
          reply.readException();
          String _result = reply.readString();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int configure(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeInt(enable ? 1 : 0);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_configure, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * createIntArray allocates a new array sized from the reply, so the caller owns the result
       * and may change it.
       */
      public int[] getCursors() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getCursors, data, reply, 0);
          reply.readException();
          int[] _result = reply.createIntArray();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getCandidate(int i) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeInt(i);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getCandidate, data, reply, 0);
          reply.readException();
          String _result = reply.readString();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getSentence(int sync) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeInt(sync);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getSentence, data, reply, 0);
          reply.readException();
          String _result = reply.readString();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The three ints go out in parameter order (candIDBegin, maxCandi, picking) and must be read
       * back in that same order by the stub.
       */
      public List<String> getCandidates(int candIDBegin, int maxCandi, int picking) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeInt(candIDBegin);
          data.writeInt(maxCandi);
          data.writeInt(picking);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getCandidates, data, reply, 0);
          reply.readException();
          // Builds a fresh list from the string list the stub wrote with writeStringList.
          List<String> _result = reply.createStringArrayList();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The single int is written as-is; what counts as a valid choice_id is up to the
       * implementation, not this proxy.
       */
      public int chooseCandidate(int choice_id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeInt(choice_id);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_chooseCandidate, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getCandidateCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getCandidateCount, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getCursor() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getCursor, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The stub encodes the boolean as 1 or 0; the comparison below treats any nonzero int as
       * true.
       */
      public boolean isLoaded() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_isLoaded, data, reply, 0);
          reply.readException();
          boolean _result = 0 != reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Has no arguments or result, but still makes a blocking round trip, so it returns only
       * after the remote side has finished or thrown.
       */
      public void unload() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_unload, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The word is written with writeString and read on the other side with readString, so text
       * and null both round-trip unchanged.
       */
      public int addUserWord(String word) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeString(word);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_addUserWord, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * num is written before size; the reply list is rebuilt with createStringArrayList just as
       * in getCandidates.
       */
      public List<String> getPredictions(int num, int size) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeInt(num);
          data.writeInt(size);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getPredictions, data, reply, 0);
          reply.readException();
          List<String> _result = reply.createStringArrayList();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getWord(int num) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeInt(num);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getWord, data, reply, 0);
          reply.readException();
          String _result = reply.readString();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Sends one string and receives one; the parcel handling matches getPinyin apart from the
       * argument type.
       */
      public String convert(String word) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeString(word);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_convert, data, reply, 0);
          reply.readException();
          String _result = reply.readString();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Decoded the same way as isLoaded: the reply int is compared with 0.
       */
      public boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_isReady, data, reply, 0);
          reply.readException();
          boolean _result = 0 != reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public void flush() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_flush, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Returns the remote int result unchanged; the proxy puts no meaning on its value.
       */
      public int containsWord(String word) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          data.writeString(word);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_containsWord, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getDictionaryName() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getDictionaryName, data, reply, 0);
          reply.readException();
          String _result = reply.readString();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getMode, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getLength() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getLength, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Like reset, flush and unload, this call carries only the interface token and expects no
       * result after the exception header.
       */
      public void clearBuffer() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_clearBuffer, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * This is the last proxy method; its code, 29, is the highest one that onTransact handles.
       */
      public int getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(io.welvonix.game.IPinyinDecoderService.Stub.DESCRIPTOR);
          this.binder.transact(io.welvonix.game.IPinyinDecoderService.Stub.TRANSACTION_getVersion, data, reply, 0);
          reply.readException();
          int _result = reply.readInt();
          return _result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }

    /**
     * One string identifies the interface on both sides: attachInterface registers it,
     * writeInterfaceToken sends it, enforceInterface checks it, and INTERFACE_TRANSACTION returns
     * it. Proxy can read this private field because it is nested inside Stub.
     */
    private static final String DESCRIPTOR = "io.welvonix.game.IPinyinDecoderService";

    /**
     * The transaction codes run from 1 to 29 with no gaps, and the first matches
     * IBinder.FIRST_CALL_TRANSACTION. Proxy and onTransact both use these constants, so
     * renumbering one breaks every call that crosses processes.
     */
    static final int TRANSACTION_getStatus = 1;

    static final int TRANSACTION_selectCandidate = 2;

    static final int TRANSACTION_decode = 3;

    static final int TRANSACTION_search = 4;

    static final int TRANSACTION_reset = 5;

    static final int TRANSACTION_inputKey = 6;

    static final int TRANSACTION_getPinyin = 7;

    static final int TRANSACTION_configure = 8;

    static final int TRANSACTION_getCursors = 9;

    static final int TRANSACTION_getCandidate = 10;

    static final int TRANSACTION_getSentence = 11;

    static final int TRANSACTION_getCandidates = 12;

    static final int TRANSACTION_chooseCandidate = 13;

    static final int TRANSACTION_getCandidateCount = 14;

    static final int TRANSACTION_getCursor = 15;

    static final int TRANSACTION_isLoaded = 16;

    static final int TRANSACTION_unload = 17;

    static final int TRANSACTION_addUserWord = 18;

    static final int TRANSACTION_getPredictions = 19;

    static final int TRANSACTION_getWord = 20;

    static final int TRANSACTION_convert = 21;

    static final int TRANSACTION_isReady = 22;

    static final int TRANSACTION_flush = 23;

    static final int TRANSACTION_containsWord = 24;

    static final int TRANSACTION_getDictionaryName = 25;

    static final int TRANSACTION_getMode = 26;

    static final int TRANSACTION_getLength = 27;

    static final int TRANSACTION_clearBuffer = 28;

    /**
     * Adding a call means taking the next free code, adding the proxy method, and adding a
     * matching onTransact case together.
     */
    static final int TRANSACTION_getVersion = 29;

    /**
     * Registering this object under the descriptor is what lets queryLocalInterface find it, so
     * callers in the same process bypass parcels entirely.
     */
    public Stub () {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Turns any IBinder into the interface. Null in gives null out, a local Stub is returned as
     * itself, and any other binder is wrapped in a new Proxy.
     */
    public static io.welvonix.game.IPinyinDecoderService asInterface (IBinder obj) {
      if (obj == null) {
        return null;
      }
      // This finds a local interface only when the binder was registered with this exact
      // descriptor in the current process; a binder from another process yields null here.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The instanceof check protects the cast if some other object were registered under the same
      // descriptor string.
      if (null != iin && iin instanceof io.welvonix.game.IPinyinDecoderService) {
        return (io.welvonix.game.IPinyinDecoderService) iin;
      }
      // A new Proxy is created on each call for a remote binder; nothing caches it.
      return new Proxy(obj);
    }

    /**
     * The Stub is itself the binder that gets passed to other processes.
     */
    public IBinder asBinder () {
      return this;
    }

    /**
     * Each case must read its arguments in exactly the order the matching proxy method wrote them,
     * and write the result after writeNoException. Returning true tells Binder the code was
     * handled.
     */
    @Override
    public boolean onTransact (int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
      case TRANSACTION_getStatus : {
        // This rejects a parcel whose leading token is not this descriptor, so a call meant for
        // another interface never reaches the implementation.
        data.enforceInterface(DESCRIPTOR);
        int _result = this.getStatus();
        // The success header must come before the result, because the proxy's readException
        // consumes it before it reads the value.
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_selectCandidate : {
        data.enforceInterface(DESCRIPTOR);
        // The arguments are read into _arg0, _arg1 and so on in the same order the proxy wrote
        // offset and count.
        int _arg0;
        _arg0 = data.readInt();
        int _arg1;
        _arg1 = data.readInt();
        this.selectCandidate(_arg0, _arg1);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_decode : {
        data.enforceInterface(DESCRIPTOR);
        byte[] _arg0;
        // createByteArray allocates a new array from the parcel, so the implementation may keep or
        // change it without affecting the caller's array.
        _arg0 = data.createByteArray();
        int _arg1;
        _arg1 = data.readInt();
        int _result = this.decode(_arg0, _arg1);
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_search : {
        data.enforceInterface(DESCRIPTOR);
        int _arg0;
        _arg0 = data.readInt();
        boolean _arg1;
        // Any nonzero int becomes true, matching the 1/0 encoding the proxy uses.
        _arg1 = (0 != data.readInt());
        boolean _arg2;
        _arg2 = (0 != data.readInt());
        int _result = this.search(_arg0, _arg1, _arg2);
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_reset : {
        data.enforceInterface(DESCRIPTOR);
        this.reset();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_inputKey : {
        data.enforceInterface(DESCRIPTOR);
        byte _arg0;
        // This reads the single byte written by the proxy's inputKey.
        _arg0 = data.readByte();
        int _result = this.inputKey(_arg0);
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_getPinyin : {
        data.enforceInterface(DESCRIPTOR);
        boolean _arg0;
        _arg0 = (0 != data.readInt());
        String _result = this.getPinyin(_arg0);
        reply.writeNoException();
        reply.writeString(_result);
        return true;
      }
      case TRANSACTION_configure : {
        data.enforceInterface(DESCRIPTOR);
        boolean _arg0;
        _arg0 = (0 != data.readInt());
        int _result = this.configure(_arg0);
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_getCursors : {
        data.enforceInterface(DESCRIPTOR);
        // The implementation's array is written with writeIntArray, which the proxy reads back
        // with createIntArray.
        int[] _result = this.getCursors();
        reply.writeNoException();
        reply.writeIntArray(_result);
        return true;
      }
      case TRANSACTION_getCandidate : {
        data.enforceInterface(DESCRIPTOR);
        int _arg0;
        _arg0 = data.readInt();
        String _result = this.getCandidate(_arg0);
        reply.writeNoException();
        reply.writeString(_result);
        return true;
      }
      case TRANSACTION_getSentence : {
        data.enforceInterface(DESCRIPTOR);
        int _arg0;
        _arg0 = data.readInt();
        String _result = this.getSentence(_arg0);
        reply.writeNoException();
        reply.writeString(_result);
        return true;
      }
      case TRANSACTION_getCandidates : {
        data.enforceInterface(DESCRIPTOR);
        int _arg0;
        _arg0 = data.readInt();
        int _arg1;
        _arg1 = data.readInt();
        int _arg2;
        _arg2 = data.readInt();
        // The list is sent with writeStringList, and the proxy rebuilds it as a new list with
        // createStringArrayList.
        List<String> _result = this.getCandidates(_arg0, _arg1, _arg2);
        reply.writeNoException();
        reply.writeStringList(_result);
        return true;
      }
      case TRANSACTION_chooseCandidate : {
        data.enforceInterface(DESCRIPTOR);
        int _arg0;
        _arg0 = data.readInt();
        int _result = this.chooseCandidate(_arg0);
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_getCandidateCount : {
        data.enforceInterface(DESCRIPTOR);
        int _result = this.getCandidateCount();
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_getCursor : {
        data.enforceInterface(DESCRIPTOR);
        int _result = this.getCursor();
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_isLoaded : {
        data.enforceInterface(DESCRIPTOR);
        boolean _result = this.isLoaded();
        reply.writeNoException();
        // Booleans are sent back as 1 or 0; the proxy treats nonzero as true.
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case TRANSACTION_unload : {
        data.enforceInterface(DESCRIPTOR);
        this.unload();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_addUserWord : {
        data.enforceInterface(DESCRIPTOR);
        String _arg0;
        _arg0 = data.readString();
        int _result = this.addUserWord(_arg0);
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_getPredictions : {
        data.enforceInterface(DESCRIPTOR);
        int _arg0;
        _arg0 = data.readInt();
        int _arg1;
        _arg1 = data.readInt();
        List<String> _result = this.getPredictions(_arg0, _arg1);
        reply.writeNoException();
        reply.writeStringList(_result);
        return true;
      }
      case TRANSACTION_getWord : {
        data.enforceInterface(DESCRIPTOR);
        int _arg0;
        _arg0 = data.readInt();
        String _result = this.getWord(_arg0);
        reply.writeNoException();
        reply.writeString(_result);
        return true;
      }
      case TRANSACTION_convert : {
        data.enforceInterface(DESCRIPTOR);
        String _arg0;
        _arg0 = data.readString();
        String _result = this.convert(_arg0);
        reply.writeNoException();
        reply.writeString(_result);
        return true;
      }
      case TRANSACTION_isReady : {
        data.enforceInterface(DESCRIPTOR);
        boolean _result = this.isReady();
        reply.writeNoException();
        reply.writeInt(_result ? 1 : 0);
        return true;
      }
      case TRANSACTION_flush : {
        data.enforceInterface(DESCRIPTOR);
        this.flush();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_containsWord : {
        data.enforceInterface(DESCRIPTOR);
        String _arg0;
        _arg0 = data.readString();
        int _result = this.containsWord(_arg0);
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_getDictionaryName : {
        data.enforceInterface(DESCRIPTOR);
        String _result = this.getDictionaryName();
        reply.writeNoException();
        reply.writeString(_result);
        return true;
      }
      case TRANSACTION_getMode : {
        data.enforceInterface(DESCRIPTOR);
        int _result = this.getMode();
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_getLength : {
        data.enforceInterface(DESCRIPTOR);
        int _result = this.getLength();
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      case TRANSACTION_clearBuffer : {
        data.enforceInterface(DESCRIPTOR);
        this.clearBuffer();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_getVersion : {
        data.enforceInterface(DESCRIPTOR);
        int _result = this.getVersion();
        reply.writeNoException();
        reply.writeInt(_result);
        return true;
      }
      // This is the descriptor query, answered without enforceInterface because the caller is
      // asking which interface this binder implements. It writes no exception header, just the
      // descriptor string.
      case IBinder.INTERFACE_TRANSACTION : {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      }
      // Codes not listed above fall back to Binder's default handling, which also covers its own
      // system transaction codes.
      return super.onTransact(code, data, reply, flags);
    }
  }

  /**
   * The interface methods below are what a Stub subclass must implement and what Proxy forwards;
   * any change to a signature needs matching changes in both the proxy method and the onTransact
   * case.
   */
  int getStatus() throws RemoteException;

  void selectCandidate(int offset, int count) throws RemoteException;

  /**
   * Ordering is part of the contract: the path array is marshalled before count.
   */
  int decode(byte[] path, int count) throws RemoteException;

  int search(int clear, boolean sync, boolean invert) throws RemoteException;

  void reset() throws RemoteException;

  int inputKey(byte key) throws RemoteException;

  String getPinyin(boolean real) throws RemoteException;

  int configure(boolean enable) throws RemoteException;

  int[] getCursors() throws RemoteException;

  String getCandidate(int i) throws RemoteException;

  String getSentence(int sync) throws RemoteException;

  /**
   * The three ints keep their positional meaning across the call; callers and implementations must
   * agree on what each means, since the transport only preserves order.
   */
  List<String> getCandidates(int candIDBegin, int maxCandi, int picking) throws RemoteException;

  int chooseCandidate(int choice_id) throws RemoteException;

  int getCandidateCount() throws RemoteException;

  int getCursor() throws RemoteException;

  boolean isLoaded() throws RemoteException;

  void unload() throws RemoteException;

  int addUserWord(String word) throws RemoteException;

  List<String> getPredictions(int num, int size) throws RemoteException;

  String getWord(int num) throws RemoteException;

  String convert(String word) throws RemoteException;

  boolean isReady() throws RemoteException;

  void flush() throws RemoteException;

  int containsWord(String word) throws RemoteException;

  String getDictionaryName() throws RemoteException;

  int getMode() throws RemoteException;

  int getLength() throws RemoteException;

  void clearBuffer() throws RemoteException;

  int getVersion() throws RemoteException;
}
