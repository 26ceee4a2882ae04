/*
 * Lists the values an Experiment's experimentType can take.
 */
package experiments

enum class ExperimentType {
    Test,
    SwapMyContactsButton
}
