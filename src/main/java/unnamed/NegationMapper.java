/*
 * Wraps a non-Literal expression in a ScaledExpression whose factor is minus the owner's value (an
 * owner value of 2 gives -2); literals pass through unchanged.
 */
package unnamed;

public final class NegationMapper {
   public final ValueSource owner;

   public NegationMapper(ValueSource line) {
      this.owner = line;
   }

   public Expression negate(Expression value) {
      Object result;
      if(value instanceof Literal) {
         result = value;
      } else {
         result = new ScaledExpression(-this.owner.getValue(), value);
      }

      return (Expression)result;
   }
}
