import com.zendalix.gddatabank.osb.conversion.ConversionRepository;

/**
 * Looks up one value: java Example.java TABLE KEY [COLUMN]
 */
public class Example {
    public static void main (String[] args) {
        // Column is optional; null is passed when only TABLE and KEY are given.
        String column = args.length > 2 ? args[2] : null;
        System.out.println (ConversionRepository.getInstance().getTable(args[0]).getValue(args[1], column));
    }
}
