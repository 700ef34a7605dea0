/*
 * The no-argument constructor gives eight int arrays of 16 entries each. The second constructor
 * stores an activity and a permission requester in the two final fields and leaves the six table
 * fields null. The fields are typed as Serializable or Object, so readers must cast them to the
 * form they expect.
 */
package unnamed;

import java.io.Serializable;

public final class CacheTables {
   public Serializable keyTable;
   public Serializable valueTable;
   public Serializable countTable;
   public Serializable hashTable;
   public Serializable sizeTable;
   public Serializable offsetTable;
   public final Object entries;
   public final Object nodes;

   public CacheTables() {
      this.keyTable = new int[16];
      this.valueTable = new int[16];
      this.countTable = new int[16];
      this.hashTable = new int[16];
      this.sizeTable = new int[16];
      this.offsetTable = new int[16];
      this.entries = new int[16];
      this.nodes = new int[16];
   }

   public CacheTables(ServiceBoundActivity fragment, PermissionRequester permissionRequester) {
      this.nodes = fragment;
      this.entries = permissionRequester;
   }
}
