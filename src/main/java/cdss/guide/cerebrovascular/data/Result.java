package cdss.guide.cerebrovascular.data;

/**
 * The outcome of a data source call; a successful one holds its data.
 */
public class Result<T> {
    private Result() {
    }

    public static final class Success<T> extends Result<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }
}
