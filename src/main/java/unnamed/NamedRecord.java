package unnamed;

import java.util.Vector;

/**
 * Holds an ordered Vector that mixes PropertyInfo property entries with nested NamedRecord children.
 * getProperty, equals, copy and toString each branch on which of the two an element is.
 */
public final class NamedRecord extends BaseRecord {
   public final Vector properties;
   public String tag;
   public final String namespace;
   public final String name;

   public NamedRecord(String namespace, String name) {
      this.properties = new Vector();
      this.namespace = namespace;
      this.name = name;
   }

   public final void addProperty(Object value, String name) {
      PropertyInfo propertyInfo = new PropertyInfo();
      propertyInfo.name = name;
      // A null value has no class to take, so its type is recorded as PropertyInfo.NULL_TYPE.
      propertyInfo.type = value == null ? PropertyInfo.NULL_TYPE : value.getClass();
      propertyInfo.value = value;
      this.properties.addElement(propertyInfo);
   }

   public final Object getProperty(int index) {
      Object element = this.properties.elementAt(index);
      // Any element that is not an PropertyInfo is cast to NamedRecord, so an element of another type would
      // throw ClassCastException.
      return element instanceof PropertyInfo ? ((PropertyInfo)element).value : (NamedRecord)element;
   }

   @Override
   public final boolean equals(Object value) {
      if(!(value instanceof NamedRecord)) {
         return false;
      }
      NamedRecord other = (NamedRecord)value;
      Vector otherProperties = other.properties;
      // Records match only with the same name and namespace, the same property count, and
      // pairwise-equal elements in the same order.
      if(this.name.equals(other.name) && this.namespace.equals(other.namespace)) {
         Vector ownProperties = this.properties;
         int size = ownProperties.size();
         if(size != otherProperties.size()) {
            return false;
         }

         for(int i = 0; i < size; ++i) {
            Object own = ownProperties.elementAt(i);
            boolean same;
            if(i < otherProperties.size()) {
               Object theirs = otherProperties.elementAt(i);
               if(own instanceof PropertyInfo && theirs instanceof PropertyInfo) {
                  PropertyInfo ownInfo = (PropertyInfo)own;
                  PropertyInfo theirInfo = (PropertyInfo)theirs;
                  if(ownInfo.name.equals(theirInfo.name) && (ownInfo.value == null ? theirInfo.value == null : ownInfo.value.equals(theirInfo.value))) {
                     same = true;
                  } else {
                     same = false;
                  }
               } else if(own instanceof NamedRecord && theirs instanceof NamedRecord) {
                  // Nested records are compared recursively.
                  same = ((NamedRecord)own).equals((NamedRecord)theirs);
               } else {
                  same = false;
               }
            } else {
               same = false;
            }

            if(!same) {
               return false;
            }
         }

         // Once every property matches, hasEqualBase decides the result.
         return this.hasEqualBase(other);
      }

      return false;
   }

   public final void getPropertyInfo(int index, PropertyInfo info) {
      Object element = this.properties.elementAt(index);
      if(element instanceof PropertyInfo) {
         PropertyInfo source = (PropertyInfo)element;
         info.name = source.name;
         info.extra = source.extra;
         info.type = source.type;
         info.value = source.value;
      } else {
         // A nested record reports null name, extra and type, and puts the record itself in value.
         info.name = null;
         info.extra = null;
         info.type = null;
         info.value = element;
      }

   }

   public final NamedRecord copy() {
      NamedRecord copy = new NamedRecord(this.namespace, this.name);

      int i;
      for(i = 0; i < this.properties.size(); ++i) {
         Object element = this.properties.elementAt(i);
         if(element instanceof PropertyInfo) {
            // PropertyInfo entries are cloned and nested records are copied recursively. Elements of any
            // other type are left out of the copy.
            copy.properties.addElement(((PropertyInfo)this.properties.elementAt(i)).clone());
         } else if(element instanceof NamedRecord) {
            copy.properties.addElement(((NamedRecord)element).copy());
         }
      }

      // Each attribute is copied into a fresh AttributeInfo, so the copy gets its own attribute objects.
      for(i = 0; i < this.attributes.size(); ++i) {
         AttributeInfo attribute = new AttributeInfo();
         this.copyAttributeInto(i, attribute);
         copy.attributes.addElement(attribute);
      }

      return copy;
   }

   @Override
   public final String toString() {
      StringBuffer buffer = new StringBuffer(DimensionType.appendHeader(this.name, "{", new StringBuilder("")));

      for(int i = 0; i < this.properties.size(); ++i) {
         Object element = this.properties.elementAt(i);
         if(element instanceof PropertyInfo) {
            buffer.append("");
            buffer.append(((PropertyInfo)element).name);
            buffer.append("=");
            buffer.append(this.getProperty(i));
            buffer.append("; ");
         } else {
            buffer.append(((NamedRecord)element).toString());
         }
      }

      return buffer.append("}").toString();
   }
}
