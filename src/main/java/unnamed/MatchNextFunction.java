/*
 * Function object whose shared NEXT instance turns a regex match into the following match over the
 * same input, or null once no match remains.
 */
package unnamed;

import java.util.regex.Matcher;

public final class MatchNextFunction extends FunctionRef implements ItemMapper {
   public static final MatchNextFunction NEXT = new MatchNextFunction(1, RegexMatchResult.class, "next", "next()Lkotlin/text/MatchResult;", 0);

   // Finds the match after the given one; an empty match moves the search one character forward.
   @Override
   public Object map(Object o) {
      RegexMatchResult current = (RegexMatchResult) o;
      CharSequence input = current.input;
      Matcher matcher = current.matcher;
      // Example: a match over 2..5 resumes at 5, while an empty match at 3 resumes at 4; without
      // that step the same empty match would be found again.
      int start = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
      // Matcher.find(int) throws when the start is past the input's end, so a start beyond it
      // yields null.
      if (start <= input.length()) {
         Matcher nextMatcher = matcher.pattern().matcher(input);
         if (!nextMatcher.find(start)) {
            return null;
         }
         return new RegexMatchResult(nextMatcher, input);
      }
      return null;
   }

   public MatchNextFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
