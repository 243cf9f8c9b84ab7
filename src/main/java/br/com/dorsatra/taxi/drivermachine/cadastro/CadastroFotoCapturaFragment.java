/*
 * Shows one page of the photo registration step, identified by paginaIndex, and lets the user
 * replace its photo with the camera or the gallery. The page's current photo and subtitle come
 * from the host CadastroEtapaFotoActivity and go into a CadastroFotoViewModel shared through the
 * activity. Tapping the placeholder or label opens a bottom sheet, but only while editing is
 * active; onSelected passes position 0 to the camera flow and anything else to the gallery flow.
 * The camera flow checks permission, creates a temp JPEG file and hands the camera its
 * FileProvider URI. onActivityResult decodes the picture, crops it to a square the width of
 * layFoto, stores it in the ViewModel and reports it to the host.
 */
package br.com.dorsatra.taxi.drivermachine.cadastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import br.com.dorsatra.taxi.drivermachine.R;
import br.com.dorsatra.taxi.drivermachine.databinding.FragmentCadastroFotoCapturaBinding;
import br.com.dorsatra.taxi.drivermachine.util.CrashUtil;
import br.com.dorsatra.taxi.drivermachine.util.ImageUtil;
import br.com.dorsatra.taxi.drivermachine.util.ManagerUtil;
import br.com.dorsatra.taxi.drivermachine.viewmodels.cadastrofotoviewmodel.CadastroFotoViewModel;
import br.com.dorsatra.taxi.drivermachine.widget.ActionSelectorBottomSheetDialogFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CadastroFotoCapturaFragment extends Fragment implements ActionSelectorBottomSheetDialogFragment.OnActionSelectedListener {
    //keys
    private static final String ARG_PAGE_INDEX = "ARG_PAGINA_INDEX";
    /**
     * The two request codes let onActivityResult tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CODE_ABRIR_CAMERA = 671;
    private static final int REQUEST_CODE_ABRIR_GALERIA = 672;

    //dados
    private FragmentCadastroFotoCapturaBinding binding;
    private CadastroFotoViewModel viewModel;

    /**
     * Index of this page; used to ask the host for this page's photo and subtitle.
     */
    private int paginaIndex;
    /**
     * Set in onAttach only when the host is CadastroEtapaFotoActivity; onCreateView uses it
     * without a null check, so the fragment needs that host.
     */
    private CadastroEtapaFotoActivity dataProvider;

    /**
     * Path of the last temp file created for the camera.
     */
    private String currentPhotoPath;
    /**
     * File the camera writes into; onActivityResult decodes it after a capture, so it must survive
     * until the result arrives.
     */
    File photoFile;


    public CadastroFotoCapturaFragment() {
    }

    public static CadastroFotoCapturaFragment newInstance(int pageIndex) {
        CadastroFotoCapturaFragment fragment = new CadastroFotoCapturaFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable Integer; onCreate casts it back to Integer before unboxing.
        args.putSerializable(ARG_PAGE_INDEX, pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paginaIndex = (Integer) getArguments().getSerializable(ARG_PAGE_INDEX);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if(context instanceof CadastroEtapaFotoActivity) dataProvider = (CadastroEtapaFotoActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cadastro_foto_captura, container, false);
        // Taken from requireActivity, so the same ViewModel instance is shared with the activity
        // and its other fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(CadastroFotoViewModel.class);
        viewModel.setFotoEscolhida(dataProvider.getFoto(paginaIndex));

        binding.setLifecycleOwner(this);
        binding.setModel(viewModel);

        //seta listeners e metodos custom aos botoes
        binding.imgFoto.setOnClickListener(v -> {
        });
        binding.imgSemFoto.setOnClickListener(v -> capturarFoto());
        binding.layCapturarFotoLabel.setOnClickListener(v -> capturarFoto());

        viewModel.setSubtitulo(dataProvider.getSubtitulo(paginaIndex));
        return binding.getRoot();
    }

    public void capturarFoto(){
        // A null or false isEditActive leaves the tap with no effect.
        if(viewModel.getIsEditActive().getValue()!=null && viewModel.getIsEditActive().getValue()){
            //exibe bottom sheet com opcoes
            ActionSelectorBottomSheetDialogFragment bottomSheetDialogFragment = ActionSelectorBottomSheetDialogFragment.newInstance(
                    new String[]{getString(R.string.foto_camera), getString(R.string.foto_galeria)});
            bottomSheetDialogFragment.show(getChildFragmentManager(), "OptionSelectorBottomSheetDialogFragment");
        }
    }

    protected void carregarFotos() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");

        // Started from the host activity instead of this fragment, so the result goes to the
        // activity's onActivityResult, unlike the camera request below.
        requireActivity().startActivityForResult(pickPhoto, REQUEST_CODE_ABRIR_GALERIA);
    }

    protected void carregarCamera(){
        // Without permission it only asks; if all are granted, onRequestPermissionsResult calls
        // this method again.
        if(!ManagerUtil.hasCameraPermissions(getContext())){
            //request permissoes
            requestCameraPermission();
        }else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Ensure that there's a camera activity to handle the intent
            if (cameraIntent.resolveActivity(requireContext().getPackageManager()) != null) {

                // Create the File where the photo should go
                photoFile = null;
                try {
                    // If the file can't be created the exception is logged, photoFile stays null
                    // and the camera is not opened.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    CrashUtil.logException(ex);
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // FileProvider only returns a URI when this authority matches a provider the
                    // app declares and the file lies in a path that provider shares.
                    Uri photoURI = FileProvider.getUriForFile(requireContext(),
                            "br.com.dorsatra.taxi.drivermachine.provider",
                            photoFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(cameraIntent, REQUEST_CODE_ABRIR_CAMERA);
                }
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // File.createTempFile adds a unique part between this prefix and ".jpg", so two captures
        // in the same second still get different files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // guarda caminho do arquivo criado
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    protected void requestCameraPermission() {
        // Request code 15 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(requireActivity(), ManagerUtil.REQUIRED_CAMERA_PERMISSIONS, 15);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Verifica resultado da requisicao da permissao de camera
        if (requestCode == 15) {
            // Any denied entry clears the flag, e.g. [GRANTED, DENIED] gives false and the camera
            // stays closed. An empty result leaves it true, and carregarCamera then checks the
            // permissions again.
            boolean allGranted = true;
            //obter se ainda tem alguma permissao nao concedida
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) allGranted = false;
                }
            }

            if (allGranted) {
                carregarCamera();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an Image is captured or picked
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;

            switch(requestCode){
                case REQUEST_CODE_ABRIR_CAMERA:
                    // Decodes the captured file with sampling, using the layFoto width as both
                    // target dimensions.
                    bitmap = ImageUtil.decodeSampledBitmapFromFilePath(photoFile, binding.layFoto.getWidth(), binding.layFoto.getWidth());

                    break;


                case REQUEST_CODE_ABRIR_GALERIA:
                    Uri filePath = data.getData();
                    if (filePath != null) {
                        //faz calculo de sample com original para nao carregar imagens muito grandes em memoria por precaucao
                        bitmap = ImageUtil.decodeSampledBitmapFromResourceMemOpt(getContext(), filePath, binding.layFoto.getWidth(), binding.layFoto.getWidth());
                    }

                    break;

                default:
                    // Unknown request codes return before the bitmap is used.
                    return;

            }

            // Makes the picture a square of layFoto's width on each side, whichever source it came
            // from.
            bitmap = ImageUtil.squareAndResize(bitmap, binding.layFoto.getWidth(), binding.layFoto.getWidth());

            BitmapDrawable novaImagem = new BitmapDrawable(getResources(), bitmap);


            viewModel.setFotoEscolhida(novaImagem);

            // The host receives the same drawable that the ViewModel shows.
            dataProvider.onConfirmarFoto(novaImagem);
        }
    }

    @Override
    public void onSelected(int position) {
        // Position 0 is the first label passed to the bottom sheet, the camera; any other position
        // opens the gallery.
        if(position==0){
            carregarCamera();
        }else{
            carregarFotos();
        }
    }

}
